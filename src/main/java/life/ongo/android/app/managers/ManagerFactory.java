package life.ongo.android.app.managers;

import android.content.Context;

import dagger.internal.Factory;
import provider.DatabaseProviderSource;
import life.ongo.android.app.viewmodels.FacebookMigrationViewModel;
import data.AuthService;

public final class ManagerFactory implements Factory {
    public final int kind;
    public final DatabaseProviderSource provider;

    public ManagerFactory(DatabaseProviderSource databaseProviderSource, int i) {
        this.kind = i;
        this.provider = databaseProviderSource;
    }

    @Override
    public final Object get() {
        // kind decides both the product and the cast of provider. Any kind other than 0 builds the
        // migration view model, so a provider of the wrong type throws ClassCastException.
        switch ( this.kind ) {
            case 0:
                return new ReviewManager((Context) this.provider.get());
            default:
                return new FacebookMigrationViewModel((AuthService) this.provider.get());
        }
    }
}
