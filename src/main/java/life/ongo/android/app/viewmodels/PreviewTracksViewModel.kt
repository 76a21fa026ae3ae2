package life.ongo.android.app.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import api.CatalogApi
import catalog.LibraryCatalogUiEvent
import dagger.internal.Factory
import javax.inject.Provider
import library.catalog.LibraryCatalogItem
import life.ongo.android.app.repositories.PreviewTracksRepository

/**
 * The tracks an expert can preview, searchable by title.
 */
class PreviewTracksViewModel(catalogApi: CatalogApi) : ViewModel() {

    val repository = PreviewTracksRepository(catalogApi)

    val items: LiveData<PagedList<LibraryCatalogItem>> = LivePagedListBuilder(repository, PAGE_SIZE).build()

    val events: LiveData<LibraryCatalogUiEvent> = MutableLiveData()

    /**
     * Whether the search field holds text; the clear button shows while it does.
     */
    @JvmField
    val hasQuery = MutableLiveData(false)

    /**
     * Setting it loads the list again for the new query; null shows all tracks.
     */
    var searchQuery: String?
        get() = repository.query
        set(value) {
            repository.query = value
            repository.retry()
        }

    fun hasSearchQuery(): Boolean = !searchQuery.isNullOrEmpty()

    /** The track whose preview plays, if any; the list holds its updates meanwhile. */
    private var previewTrack: LibraryCatalogItem? = null

    fun setPreviewTrack(track: LibraryCatalogItem?) {
        previewTrack = track
    }

    fun isPreviewing(): Boolean = previewTrack != null

    fun clearCurrentQuery() {
        searchQuery = null
        hasQuery.value = false
    }

    companion object {
        private const val PAGE_SIZE = 20
    }
}

class PreviewTracksViewModelFactory(
    private val catalogApiProvider: Provider<CatalogApi>
) : Factory<PreviewTracksViewModel> {
    override fun get(): PreviewTracksViewModel = PreviewTracksViewModel(catalogApiProvider.get())
}
