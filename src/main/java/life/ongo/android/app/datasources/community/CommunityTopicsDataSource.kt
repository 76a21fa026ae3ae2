/*
 * Wraps a community repository for the topics screens. Its factory builds a new data source on
 * each get() from the provider's current repository.
 */
package life.ongo.android.app.datasources.community

import dagger.internal.Factory
import javax.inject.Provider
import life.ongo.android.app.repositories.OGCommunityRepository

/**
 * Community data the app's component hands out on the shared repository.
 */
class CommunityTopicsDataSource(val repository: OGCommunityRepository)

class CommunityTopicsDataSourceFactory(val repositoryProvider: Provider<OGCommunityRepository>) :
    Factory<CommunityTopicsDataSource> {
    /**
     * Each call makes a fresh holder; any sharing of the repository comes from the provider's
     * scoping.
     */
    override fun get(): CommunityTopicsDataSource = CommunityTopicsDataSource(repositoryProvider.get())

    companion object {
        // JvmStatic exposes create as a plain static method to Java callers.
        @JvmStatic
        fun create(repositoryProvider: Provider<OGCommunityRepository>) = CommunityTopicsDataSourceFactory(repositoryProvider)
    }
}
