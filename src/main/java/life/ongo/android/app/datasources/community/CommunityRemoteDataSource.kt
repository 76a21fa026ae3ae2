/*
 * Holds a community repository. A Dagger factory builds a new holder on every get(), using the
 * instance its provider returns.
 */
package life.ongo.android.app.datasources.community

import dagger.internal.Factory
import javax.inject.Provider
import life.ongo.android.app.repositories.OGCommunityRepository

/**
 * Community data the app's component hands out on the shared repository.
 */
class CommunityRemoteDataSource(val repository: OGCommunityRepository)

class CommunityRemoteDataSourceFactory(val repositoryProvider: Provider<OGCommunityRepository>) :
    Factory<CommunityRemoteDataSource> {
    /**
     * A new data source is made on each call; the provider decides whether they share one
     * repository.
     */
    override fun get(): CommunityRemoteDataSource = CommunityRemoteDataSource(repositoryProvider.get())

    companion object {
        // JvmStatic lets Java callers call create on the class without going through Companion.
        @JvmStatic
        fun create(repositoryProvider: Provider<OGCommunityRepository>) = CommunityRemoteDataSourceFactory(repositoryProvider)
    }
}
