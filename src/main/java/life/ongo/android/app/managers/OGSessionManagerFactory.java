package life.ongo.android.app.managers;

import com.squareup.moshi.a0_2;

import dagger.internal.Factory;
import provider.DatabaseProviderSource;
import life.ongo.android.app.downloads.DownloadManager;
import life.ongo.android.app.repositories.OGCatalogRepository;
import life.ongo.android.app.repositories.OGTrackVariableRepository;
import life.ongo.android.app.repositories.SessionDataRepository;
import life.ongo.android.app.utils.OGConditionUtil;
import dao.SessionDao;
import db.SessionStore;
import prefs.IPref;

/**
 * Dagger factory for OGSessionManager. Each get() builds a new manager from ten providers, and
 * each provider is resolved once per call.
 */
public final class OGSessionManagerFactory implements Factory {
    public final DatabaseProviderSource<OGConditionUtil> conditionUtilProvider;
    public final DatabaseProviderSource<OGCatalogRepository> catalogRepositoryProvider;
    public final DatabaseProviderSource<DownloadManager> downloadManagerProvider;
    public final DatabaseProviderSource<IPref> sessionRecorderProvider;
    public final DatabaseProviderSource<SessionDao> tracksProvider;
    public final DatabaseProviderSource<SessionDataRepository> sessionDataRepositoryProvider;
    public final DatabaseProviderSource<a0_2> moshiProvider;
    public final DatabaseProviderSource<OGTrackVariableRepository> trackVariableRepositoryProvider;
    public final DatabaseProviderSource<OGSyncManager> syncManagerProvider;
    public final DatabaseProviderSource<SessionStore> sessionStoreProvider;

    /**
     * Parameters arrive in OGSessionManager argument order, which differs from the field
     * declaration order. Callers must keep to this list when adding or moving a dependency.
     */
    public OGSessionManagerFactory(DatabaseProviderSource<OGConditionUtil> conditionUtilProvider, DatabaseProviderSource<OGTrackVariableRepository> oGTrackVariableRepositoryProvider, DatabaseProviderSource<OGCatalogRepository> catalogRepositoryProvider, DatabaseProviderSource<SessionDataRepository> sessionDataRepositoryProvider, DatabaseProviderSource<OGSyncManager> databaseProviderSource, DatabaseProviderSource<SessionDao> databaseProviderSource2, DatabaseProviderSource<SessionStore> databaseProviderSource3, DatabaseProviderSource<IPref> databaseProviderSource4, DatabaseProviderSource<DownloadManager> databaseProviderSource5, DatabaseProviderSource<a0_2> databaseProviderSource6) {
        this.conditionUtilProvider = conditionUtilProvider;
        this.trackVariableRepositoryProvider = oGTrackVariableRepositoryProvider;
        this.catalogRepositoryProvider = catalogRepositoryProvider;
        this.sessionDataRepositoryProvider = sessionDataRepositoryProvider;
        this.syncManagerProvider = databaseProviderSource;
        // Going by their types, tracksProvider holds the SessionDao and sessionRecorderProvider
        // holds the IPref.
        this.tracksProvider = databaseProviderSource2;
        this.sessionStoreProvider = databaseProviderSource3;
        this.sessionRecorderProvider = databaseProviderSource4;
        this.downloadManagerProvider = databaseProviderSource5;
        this.moshiProvider = databaseProviderSource6;
    }

    @Override
    public final Object get() {
        // Providers are resolved in OGSessionManager argument order, so any side effects of
        // resolving them happen in that order too.
        OGConditionUtil oGConditionUtil = this.conditionUtilProvider.get();
        OGTrackVariableRepository oGTrackVariableRepository = this.trackVariableRepositoryProvider.get();
        OGCatalogRepository oGCatalogRepository = this.catalogRepositoryProvider.get();
        SessionDataRepository sessionDataRepository = this.sessionDataRepositoryProvider.get();
        OGSyncManager oGSyncManager = this.syncManagerProvider.get();
        SessionDao sessionDao = this.tracksProvider.get();
        SessionStore sessionStore = this.sessionStoreProvider.get();
        IPref iPref = this.sessionRecorderProvider.get();
        // The last two providers are resolved inline, after all eight above.
        return new OGSessionManager(oGConditionUtil, oGTrackVariableRepository, oGCatalogRepository, sessionDataRepository, oGSyncManager, sessionDao, sessionStore, iPref, this.downloadManagerProvider.get(), this.moshiProvider.get());
    }
}
