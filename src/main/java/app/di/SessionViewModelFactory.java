/*
 * Builds a new SessionViewModel on each get call, first asking the session manager factory for a
 * manager.
 */
package app.di;

import dagger.internal.Factory;
import life.ongo.android.app.managers.OGSessionManager;
import life.ongo.android.app.managers.OGSessionManagerFactory;
import life.ongo.android.app.viewmodels.SessionViewModel;

public final class SessionViewModelFactory implements Factory<SessionViewModel> {
    private final OGSessionManagerFactory sessionManagerFactory;

    public SessionViewModelFactory(OGSessionManagerFactory sessionManagerFactory) {
        this.sessionManagerFactory = sessionManagerFactory;
    }

    @Override
    public SessionViewModel get() {
        // The factory's result is cast to OGSessionManager, so any other returned type throws
        // ClassCastException here.
        return new SessionViewModel((OGSessionManager) sessionManagerFactory.get());
    }
}
