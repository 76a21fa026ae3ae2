package life.ongo.android.app.repositories

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import androidx.paging.PageKeyedDataSource
import api.CatalogApi
import java.io.IOException
import kotlinx.coroutines.runBlocking
import library.catalog.LibraryCatalogItem
import life.ongo.android.app.datasources.library.LibraryRemoteDataSource
import logging.Logger
import retrofit2.HttpException

/**
 * Pages of the tracks an expert can preview, filtered by [query]. Each page is one server call;
 * the key of a page is the number of tracks before it.
 */
class PreviewTracksRepository(private val catalogApi: CatalogApi) : DataSource.Factory<Int, LibraryCatalogItem>() {

    var query: String? = null

    private val loading = MutableLiveData(false)

    private var dataSource: PreviewTracksDataSource? = null

    fun isLoading(): LiveData<Boolean> = loading

    /**
     * Loads the list again from the first page, with the current query.
     */
    fun retry() {
        dataSource?.invalidate()
    }

    override fun create(): DataSource<Int, LibraryCatalogItem> =
        PreviewTracksDataSource(query).also { dataSource = it }

    private inner class PreviewTracksDataSource(private val query: String?) : PageKeyedDataSource<Int, LibraryCatalogItem>() {

        override fun loadInitial(params: LoadInitialParams<Int>, callback: LoadInitialCallback<Int, LibraryCatalogItem>) {
            val items = load(0, params.requestedLoadSize)
            callback.onResult(items, null, if (items.size < params.requestedLoadSize) null else items.size)
        }

        override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, LibraryCatalogItem>) {
            val items = load(params.key, params.requestedLoadSize)
            callback.onResult(items, if (items.size < params.requestedLoadSize) null else params.key + items.size)
        }

        override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, LibraryCatalogItem>) {}

        /**
         * Runs on the paging thread. A failed call gives an empty page, which ends the list until
         * the next retry.
         */
        private fun load(skip: Int, limit: Int): List<LibraryCatalogItem> {
            loading.postValue(true)
            return try {
                runBlocking { catalogApi.getPreviewTracks(skip, limit, query) }.map { LibraryCatalogItem(LibraryRemoteDataSource.TYPE_CARD, it) }
            } catch (e: IOException) {
                Logger.logException(e)
                emptyList()
            } catch (e: HttpException) {
                Logger.logException(e)
                emptyList()
            } finally {
                loading.postValue(false)
            }
        }
    }
}
