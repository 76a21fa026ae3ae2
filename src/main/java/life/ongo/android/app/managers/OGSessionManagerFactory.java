package life.ongo.android.app.managers;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import javax.inject.Provider;
import life.ongo.android.app.downloads.DownloadManager;
import life.ongo.android.app.repositories.OGCatalogRepository;
import life.ongo.android.app.repositories.OGTrackVariableRepository;
import life.ongo.android.app.repositories.SessionDataRepository;
import life.ongo.android.app.utils.OGConditionUtil;
import dao.SessionDao;
import dao.SessionDataDao;
import prefs.IPref;

/**
 * Dagger factory for OGSessionManager. Each get() builds a new manager from ten providers, and
 * each provider is resolved once per call.
 */
public final class OGSessionManagerFactory implements Factory {
    public final Provider<OGConditionUtil> conditionUtilProvider;
    public final Provider<OGCatalogRepository> catalogRepositoryProvider;
    public final Provider<DownloadManager> downloadManagerProvider;
    public final Provider<IPref> sessionRecorderProvider;
    public final Provider<SessionDao> tracksProvider;
    public final Provider<SessionDataRepository> sessionDataRepositoryProvider;
    public final Provider<Moshi> moshiProvider;
    public final Provider<OGTrackVariableRepository> trackVariableRepositoryProvider;
    public final Provider<OGSyncManager> syncManagerProvider;
    public final Provider<SessionDataDao> sessionStoreProvider;

    /**
     * Parameters arrive in OGSessionManager argument order, which differs from the field
     * declaration order. Callers must keep to this list when adding or moving a dependency.
     */
    public OGSessionManagerFactory(Provider<OGConditionUtil> conditionUtilProvider, Provider<OGTrackVariableRepository> oGTrackVariableRepositoryProvider, Provider<OGCatalogRepository> catalogRepositoryProvider, Provider<SessionDataRepository> sessionDataRepositoryProvider, Provider<OGSyncManager> databaseProviderSource, Provider<SessionDao> databaseProviderSource2, Provider<SessionDataDao> databaseProviderSource3, Provider<IPref> databaseProviderSource4, Provider<DownloadManager> databaseProviderSource5, Provider<Moshi> databaseProviderSource6) {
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
        SessionDataDao sessionStore = this.sessionStoreProvider.get();
        IPref iPref = this.sessionRecorderProvider.get();
        // The last two providers are resolved inline, after all eight above.
        return new OGSessionManager(oGConditionUtil, oGTrackVariableRepository, oGCatalogRepository, sessionDataRepository, oGSyncManager, sessionDao, sessionStore, iPref, this.downloadManagerProvider.get(), this.moshiProvider.get());
    }
}
