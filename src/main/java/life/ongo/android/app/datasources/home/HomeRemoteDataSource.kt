/*
 * Holds the home repository. Its Dagger factory creates a new holder on each get().
 */
package life.ongo.android.app.datasources.home

import dagger.internal.Factory
import javax.inject.Provider
import life.ongo.android.app.repositories.OGHomeRepository

/**
 * The home cards as the server has them.
 */
class HomeRemoteDataSource(val homeRepository: OGHomeRepository)

class HomeRemoteDataSourceFactory(val homeRepositoryProvider: Provider<OGHomeRepository>) : Factory<HomeRemoteDataSource> {
    /**
     * The repository comes from the provider at each call, so its scoping decides reuse.
     */
    override fun get(): HomeRemoteDataSource = HomeRemoteDataSource(homeRepositoryProvider.get())

    companion object {
        // JvmStatic makes create callable from Java without Companion.
        @JvmStatic
        fun create(homeRepositoryProvider: Provider<OGHomeRepository>) = HomeRemoteDataSourceFactory(homeRepositoryProvider)
    }
}
