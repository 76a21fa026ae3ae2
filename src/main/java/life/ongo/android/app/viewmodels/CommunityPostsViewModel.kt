package life.ongo.android.app.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import entities.CommunityEntity
import life.ongo.android.app.datasources.community.CommunityPostsDataSource
import life.ongo.android.app.datasources.community.CommunitySearchParams
import life.ongo.android.app.managers.OGCommunityManager
import life.ongo.android.app.repositories.OGCommunityRepository

/**
 * The community search: the query, sort order and filter the user chose, and their results.
 */
class CommunityPostsViewModel(
    val searchResults: CommunityPostsDataSource,
    val communityRepository: OGCommunityRepository
) : ViewModel() {

    var searchQuery: String? = null
    // Position + 1 in R.array.community_search_sort_options
    var sortType = 1
    val sortOption = MutableLiveData(1)
    var onlyIncludePosts = false
    var includeQuestions = true

    val communityManager: OGCommunityManager
        get() = searchResults.communityManager

    val isLoading: LiveData<Boolean> = searchResults.loading

    val resultList: LiveData<PagedList<CommunityEntity>> =
        LivePagedListBuilder(
            searchResults,
            PagedList.Config.Builder().setEnablePlaceholders(false).setPageSize(25).build()
        ).build()

    /**
     * Runs the search again with the current query, sort order and filters; questions are found
     * only while both switches allow them.
     */
    fun reloadData() {
        searchResults.params = CommunitySearchParams(searchQuery, sortType, onlyIncludePosts || !includeQuestions)
        searchResults.dataSource?.invalidate()
    }
}
