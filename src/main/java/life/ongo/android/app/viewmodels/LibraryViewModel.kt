package life.ongo.android.app.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.internal.Factory
import javax.inject.Provider
import kotlinx.coroutines.launch
import library.catalog.LibraryCatalogItem
import life.ongo.android.app.datasources.library.LibraryDataSource
import life.ongo.android.app.datasources.library.LibraryRemoteDataSource
import life.ongo.android.app.downloads.DownloadManager
import life.ongo.android.app.models.api.catalog.OGCatalogItemType
import life.ongo.android.app.models.api.community.OGCommunityTag
import life.ongo.android.app.models.api.session.OGSession
import life.ongo.android.app.repositories.OGCatalogRepository
import life.ongo.android.app.repositories.SessionDataRepository
import logging.Logger

/**
 * The library screen: its catalog rows, the tags it can be filtered by, the selected tags and
 * the search text.
 */
class LibraryViewModel(
    private val remoteDataSource: LibraryRemoteDataSource,
    private val catalogRepository: OGCatalogRepository,
    private val downloadDataSource: LibraryDataSource
) : ViewModel() {

    val catalog = MutableLiveData<List<LibraryCatalogItem>>(emptyList())

    val libraryTags = MutableLiveData<List<OGCommunityTag>>(emptyList())

    /** True while the catalog is loading. */
    val loading = MutableLiveData(false)

    /** The library session being looked at. */
    val currentSession = MutableLiveData<OGSession?>()

    val searchState = SearchState()

    /** Ids of the selected tags. */
    var tagsCache: MutableSet<String?>? = mutableSetOf()

    /** The tag selector's first visible position. */
    var scrollPosition = 0

    val isTagsAvailable: Boolean
        get() = !libraryTags.value.isNullOrEmpty()

    private var searchQuery: String? = null

    /** The kind of item the library is narrowed to: "og.program" or "og.go-session"; null for all. */
    val category = MutableLiveData<String?>(null)

    /** A null query clears the search. */
    fun setSearchQuery(query: String?) {
        searchQuery = query
        refresh()
    }

    fun selectCategory(category: String?) {
        this.category.value = category
        refresh()
    }

    /** Narrows the library to this one tag. */
    fun selectTag(tagId: String) {
        tagsCache = mutableSetOf(tagId)
        refresh()
    }

    fun toggleTag(tagId: String?) {
        val tags = tagsCache ?: mutableSetOf<String?>().also { tagsCache = it }
        if (!tags.remove(tagId)) {
            tags.add(tagId)
        }
        refresh()
    }

    fun refresh() {
        viewModelScope.launch {
            loading.value = true
            // Downloaded sessions come first in the unfiltered library, and stay listed when the server can't be reached
            val downloads = try {
                if (searchQuery == null && tagsCache.orEmpty().filterNotNull().isEmpty()) downloadDataSource.load() else emptyList()
            } catch (e: Exception) {
                Logger.logException(e)
                emptyList()
            }
            try {
                val tags = catalogRepository.getTags()
                val type = when (category.value) {
                    "og.program" -> OGCatalogItemType.Program
                    "og.go-session" -> OGCatalogItemType.Single
                    else -> null
                }
                // Within a category only its items are listed, the tag selector row kept.
                val remote = remoteDataSource.load(searchQuery, tagsCache.orEmpty().filterNotNull())
                catalog.value = (remote.take(1) + downloads + remote.drop(1))
                    .filter { type == null || it.item == null || it.item.type == type }
                searchState.searchFound.value = searchQuery != null
                // Set last: the screen redraws the tag selector row, search panel included, on new tags
                libraryTags.value = tags
            } catch (e: Exception) {
                Logger.logException(e)
                if (downloads.isNotEmpty()) catalog.value = downloads
            } finally {
                loading.value = false
            }
        }
    }

    class SearchState {
        internal val searchFound = MutableLiveData(false)

        /** True while the library shows the results of a search. */
        fun isSearchFound(): LiveData<Boolean> = searchFound
    }
}

class LibraryViewModelFactory(
    val libraryRemoteDataSourceProvider: Provider<LibraryRemoteDataSource>,
    val libraryDataSourceProvider: Provider<LibraryDataSource>,
    val downloadManagerProvider: Provider<DownloadManager>,
    val sessionDataRepositoryProvider: Provider<SessionDataRepository>,
    val catalogRepositoryProvider: Provider<OGCatalogRepository>
) : Factory<LibraryViewModel> {
    override fun get(): LibraryViewModel = LibraryViewModel(libraryRemoteDataSourceProvider.get(), catalogRepositoryProvider.get(),
        libraryDataSourceProvider.get())
}
