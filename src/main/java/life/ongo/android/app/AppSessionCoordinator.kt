/*
 * Holds the services the app needs at start in one object, and supplies a Dagger factory that
 * builds it. The factory resolves each provider once per get call. It passes the
 * AppDataManagerFactory itself rather than a built manager, and the coordinator calls get on it
 * during construction. The result is kept as sessionManager.
 */
package life.ongo.android.app

import com.google.android.exoplayer2.upstream.cache.Cache
import dagger.internal.Factory
import javax.inject.Provider
import life.ongo.android.app.managers.AppDataManager
import life.ongo.android.app.managers.AppDataManagerFactory
import life.ongo.android.app.managers.OGCommunityManager
import life.ongo.android.app.utils.AuthUtil
import life.ongo.android.app.viewmodels.SessionViewModel
import prefs.IPref

/**
 * What the app needs at start: the local data, the sign-in, the community, the workout session and
 * the media cache.
 */
class AppSessionCoordinator(
    val pref: IPref,
    val authUtil: AuthUtil,
    appDataManagerFactory: AppDataManagerFactory,
    val communityManager: OGCommunityManager,
    val workoutSessionViewModel: SessionViewModel,
    val cache: Cache
) {
    /**
     * Built eagerly, once for each coordinator. The factory is not stored, so the coordinator
     * cannot make a second manager later.
     */
    val sessionManager: AppDataManager = appDataManagerFactory.get()
}

class AppSessionCoordinatorFactory(
    val prefProvider: Provider<IPref>,
    val authUtilProvider: Provider<AuthUtil>,
    val appDataManagerFactory: AppDataManagerFactory,
    val communityManagerProvider: Provider<OGCommunityManager>,
    val workoutSessionViewModelProvider: Provider<SessionViewModel>,
    val cacheProvider: Provider<Cache>
) : Factory<AppSessionCoordinator> {
    /**
     * Each call builds a new coordinator and asks every provider again, so whether two
     * coordinators share a part depends on that provider's scope.
     */
    override fun get(): AppSessionCoordinator = AppSessionCoordinator(
        prefProvider.get(), authUtilProvider.get(), appDataManagerFactory, communityManagerProvider.get(),
        workoutSessionViewModelProvider.get(), cacheProvider.get()
    )
}
