/*
 * A Dagger factory that builds a new CommunityPermissionViewModel on every get call, using the
 * AuthService its provider returns at that moment.
 */
package app.di;

import api.AuthService;
import dagger.internal.Factory;
import javax.inject.Provider;
import life.ongo.android.app.viewmodels.CommunityPermissionViewModel;

public final class CommunityPermissionViewModelFactory implements Factory<CommunityPermissionViewModel> {
    private final Provider<AuthService> authServiceProvider;

    public CommunityPermissionViewModelFactory(Provider<AuthService> authServiceProvider) {
        this.authServiceProvider = authServiceProvider;
    }

    @Override
    public CommunityPermissionViewModel get() {
        // The provider is held rather than its value, so each view model gets whatever that
        // provider yields when it is created.
        return new CommunityPermissionViewModel(authServiceProvider.get());
    }
}
