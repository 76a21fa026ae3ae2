package life.ongo.android.app.datasources.community

import androidx.paging.PositionalDataSource
import entities.CommunityEntity
import kotlinx.coroutines.runBlocking

/**
 * Loads a community list page by page from its position. Paging calls the loads on its
 * background executor, so the suspending request is awaited there.
 */
class CommunityPageDataSource(
    private val loadPage: suspend (skip: Int, limit: Int) -> List<CommunityEntity>
) : PositionalDataSource<CommunityEntity>() {

    override fun loadInitial(params: LoadInitialParams, callback: LoadInitialCallback<CommunityEntity>) {
        callback.onResult(runBlocking { loadPage(0, params.requestedLoadSize) }, 0)
    }

    override fun loadRange(params: LoadRangeParams, callback: LoadRangeCallback<CommunityEntity>) {
        callback.onResult(runBlocking { loadPage(params.startPosition, params.loadSize) })
    }
}
