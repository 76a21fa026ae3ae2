package app.di;

import api.AuthService;
import dagger.internal.Factory;
import javax.inject.Provider;
import life.ongo.android.app.viewmodels.CommunityPermissionViewModel;

public final class x implements Factory<CommunityPermissionViewModel> {
    private final Provider<AuthService> authServiceProvider;

    public x(Provider<AuthService> authServiceProvider) {
        this.authServiceProvider = authServiceProvider;
    }

    @Override
    public CommunityPermissionViewModel get() {
        return new CommunityPermissionViewModel(authServiceProvider.get());
    }
}
