/*
 * Provides paged community feed rows. Each create() builds a page source that asks the repository
 * for skip/limit slices of the feed and records it in dataSource. The Dagger factory below builds
 * the feed source from a repository provider.
 */
package life.ongo.android.app.datasources.community

import androidx.paging.DataSource
import dagger.internal.Factory
import entities.CommunityEntity
import javax.inject.Provider
import life.ongo.android.app.repositories.OGCommunityRepository

/**
 * The community feed. dataSource is the list source made last; invalidating it reloads the feed.
 */
class CommunityFeedDataSource(private val repository: OGCommunityRepository) :
    DataSource.Factory<Int, CommunityEntity>() {

    var params = CommunityDataSourceParams()
    var dataSource: DataSource<Int, CommunityEntity>? = null

    /**
     * Paging calls create() again after each invalidation, so dataSource always names the source
     * that is currently live.
     */
    override fun create(): DataSource<Int, CommunityEntity> =
        CommunityPageDataSource { skip, limit -> repository.getFeed(skip, limit) }.also { dataSource = it }
}

class CommunityFeedDataSourceFactory(val repositoryProvider: Provider<OGCommunityRepository>) :
    Factory<CommunityFeedDataSource> {
    /**
     * Each get() builds a new feed source with whatever repository the provider returns.
     */
    override fun get(): CommunityFeedDataSource = CommunityFeedDataSource(repositoryProvider.get())

    companion object {
        // @JvmStatic so Java callers can call create on the class.
        @JvmStatic
        fun create(repositoryProvider: Provider<OGCommunityRepository>) = CommunityFeedDataSourceFactory(repositoryProvider)
    }
}
