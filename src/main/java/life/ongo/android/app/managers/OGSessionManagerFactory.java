/*
 * Dagger factory that builds an OGSessionManager from ten providers: a condition util,
 * repositories for track variables, the catalog and session data, a sync manager, two DAOs,
 * preferences, a download manager and Moshi. Each get call reads every provider again and passes
 * the results to the manager constructor in that constructor's parameter order, which differs from
 * the order of the field declarations. The class implements the raw Factory type, so get returns
 * Object and callers must cast the result.
 */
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

public final class OGSessionManagerFactory implements Factory {
    public final Provider<OGConditionUtil> conditionUtilProvider;
    public final Provider<OGCatalogRepository> catalogRepositoryProvider;
    public final Provider<DownloadManager> downloadManagerProvider;
    public final Provider<IPref> prefProvider;
    public final Provider<SessionDao> sessionDaoProvider;
    public final Provider<SessionDataRepository> sessionDataRepositoryProvider;
    public final Provider<Moshi> moshiProvider;
    public final Provider<OGTrackVariableRepository> trackVariableRepositoryProvider;
    public final Provider<OGSyncManager> syncManagerProvider;
    public final Provider<SessionDataDao> sessionDataDaoProvider;

    /**
     * Each parameter has a distinct generic Provider type, so passing a provider in the wrong
     * position fails at compile time instead of silently swapping two dependencies.
     */
    public OGSessionManagerFactory(Provider<OGConditionUtil> conditionUtilProvider, Provider<OGTrackVariableRepository> trackVariableRepositoryProvider, Provider<OGCatalogRepository> catalogRepositoryProvider, Provider<SessionDataRepository> sessionDataRepositoryProvider, Provider<OGSyncManager> syncManagerProvider, Provider<SessionDao> sessionDaoProvider, Provider<SessionDataDao> sessionDataDaoProvider, Provider<IPref> prefProvider, Provider<DownloadManager> downloadManagerProvider, Provider<Moshi> moshiProvider) {
        this.conditionUtilProvider = conditionUtilProvider;
        this.trackVariableRepositoryProvider = trackVariableRepositoryProvider;
        this.catalogRepositoryProvider = catalogRepositoryProvider;
        this.sessionDataRepositoryProvider = sessionDataRepositoryProvider;
        this.syncManagerProvider = syncManagerProvider;
        this.sessionDaoProvider = sessionDaoProvider;
        this.sessionDataDaoProvider = sessionDataDaoProvider;
        this.prefProvider = prefProvider;
        this.downloadManagerProvider = downloadManagerProvider;
        this.moshiProvider = moshiProvider;
    }

    @Override
    public final Object get() {
        // Eight providers are read into locals and the last two inline as arguments, but all of
        // them are read left to right in the constructor's argument order, so their get calls run
        // in that sequence.
        OGConditionUtil conditionUtil = this.conditionUtilProvider.get();
        OGTrackVariableRepository trackVariableRepository = this.trackVariableRepositoryProvider.get();
        OGCatalogRepository catalogRepository = this.catalogRepositoryProvider.get();
        SessionDataRepository sessionDataRepository = this.sessionDataRepositoryProvider.get();
        OGSyncManager syncManager = this.syncManagerProvider.get();
        SessionDao sessionDao = this.sessionDaoProvider.get();
        SessionDataDao sessionDataDao = this.sessionDataDaoProvider.get();
        IPref pref = this.prefProvider.get();
        // Returns a new OGSessionManager on every call, because this factory keeps no instance
        // between calls.
        return new OGSessionManager(conditionUtil, trackVariableRepository, catalogRepository, sessionDataRepository, syncManager, sessionDao, sessionDataDao, pref, this.downloadManagerProvider.get(), this.moshiProvider.get());
    }
}
