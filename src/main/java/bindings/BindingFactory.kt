/*
 * Dagger factory choosing by kind what get() builds: for 2, the workout metric DAO of the database
 * from provider; for any other value, a CommunityPostsViewModel whose data source comes from
 * module, used as a Provider, and whose repository comes from provider.
 */
package bindings

import dagger.internal.Factory
import javax.inject.Provider
import life.ongo.android.app.datasources.community.CommunityPostsDataSource
import life.ongo.android.app.repositories.OGCommunityRepository
import life.ongo.android.app.room.OGDatabase
import life.ongo.android.app.viewmodels.CommunityPostsViewModel

/**
 * 2: the workout metric DAO, 3: the community posts view model.
 */
class BindingFactory<T>(val module: Any, val provider: Provider<*>, val kind: Int) : Factory<T> {
    @Suppress("UNCHECKED_CAST")
    override fun get(): T = when (kind) {
        2 -> (provider.get() as OGDatabase).workoutMetricDao()
        else -> CommunityPostsViewModel((module as Provider<*>).get() as CommunityPostsDataSource, provider.get() as OGCommunityRepository)
    } as T
}
