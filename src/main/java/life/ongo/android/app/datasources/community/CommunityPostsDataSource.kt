package life.ongo.android.app.datasources.community

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import app.di.AppComponent
import dagger.internal.Factory
import entities.CommunityEntity
import javax.inject.Provider
import life.ongo.android.app.OGApplication
import life.ongo.android.app.managers.OGCommunityManager
import life.ongo.android.app.repositories.OGCommunityRepository

/**
 * Results of the community search. dataSource is the list source made last; invalidating it runs
 * the search again with params. The first page stores the number of all matches in the community
 * manager; a null query finds nothing.
 */
class CommunityPostsDataSource(val repository: OGCommunityRepository) :
    DataSource.Factory<Int, CommunityEntity>() {

    var params = CommunitySearchParams(null, 1, false)
    var dataSource: DataSource<Int, CommunityEntity>? = null

    // True while the first page of a search loads
    val loading = MutableLiveData(false)

    val communityManager: OGCommunityManager
        get() = (OGApplication.ogComponent as AppComponent).communityManagerProvider.get()

    override fun create(): DataSource<Int, CommunityEntity> {
        val search = params
        return CommunityPageDataSource { skip, limit ->
            if (skip == 0) loading.postValue(true)
            val response = search.query?.let { repository.search(it, search.sortType, search.onlyIncludePosts, skip, limit) }
            if (skip == 0) {
                if (search.query != null) communityManager.searchResultCount = response?.count ?: -1
                loading.postValue(false)
            }
            response?.results?.mapNotNull { it.toEntity() } ?: emptyList()
        }.also { dataSource = it }
    }

    /** Forgets the count of the last search, so none is shown until the next search. */
    fun clearResultCount() {
        communityManager.searchResultCount = -1
    }
}

/** What a search looks for: sortType 1 gives the newest first, 2 the most liked. */
class CommunitySearchParams(val query: String?, val sortType: Int, val onlyIncludePosts: Boolean)

class CommunityPostsDataSourceFactory(val repositoryProvider: Provider<OGCommunityRepository>) :
    Factory<CommunityPostsDataSource> {
    override fun get(): CommunityPostsDataSource = CommunityPostsDataSource(repositoryProvider.get())

    companion object {
        @JvmStatic
        fun create(repositoryProvider: Provider<OGCommunityRepository>) = CommunityPostsDataSourceFactory(repositoryProvider)
    }
}
