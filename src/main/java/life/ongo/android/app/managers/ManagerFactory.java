/*
 * Dagger factory that picks its product by kind and reads its single untyped provider as the
 * argument that product needs.
 */
package life.ongo.android.app.managers;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;
import life.ongo.android.app.viewmodels.FacebookMigrationViewModel;
import api.AuthService;

public final class ManagerFactory<T> implements Factory<T> {
    public final int kind;
    public final Provider provider;

    public ManagerFactory(Provider provider, int kind) {
        this.kind = kind;
        this.provider = provider;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final T get() {
        // Kind 0 builds a ReviewManager from a Context, and any other kind builds a
        // FacebookMigrationViewModel from an AuthService, so the provider must supply the matching
        // type or the cast fails.
        switch ( this.kind ) {
            case 0:
                return (T) new ReviewManager((Context) this.provider.get());
            default:
                return (T) new FacebookMigrationViewModel((AuthService) this.provider.get());
        }
    }
}
