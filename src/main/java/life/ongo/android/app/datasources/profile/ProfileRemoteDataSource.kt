package life.ongo.android.app.datasources.profile

import androidx.paging.DataSource
import androidx.paging.PositionalDataSource
import dagger.internal.Factory
import javax.inject.Provider
import kotlinx.coroutines.runBlocking
import life.ongo.android.app.models.api.profile.OGProfileTimelineItem
import life.ongo.android.app.repositories.OGProfileRepository

/**
 * The timeline of the user set with setUserId; an empty id gives an empty timeline. dataSource is
 * the list source made last; invalidating it reloads the timeline.
 */
class ProfileRemoteDataSource(private val repository: OGProfileRepository) :
    DataSource.Factory<Int, OGProfileTimelineItem>() {

    private var userId = ""
    var dataSource: DataSource<Int, OGProfileTimelineItem>? = null

    fun setUserId(userId: String) {
        this.userId = userId
    }

    override fun create(): DataSource<Int, OGProfileTimelineItem> =
        ProfileTimelineDataSource(repository, userId).also { dataSource = it }
}

/**
 * Loads the timeline page by page from its position. Paging calls the loads on its background
 * executor, so the suspending request is awaited there; a failed page ends the list.
 */
class ProfileTimelineDataSource(private val repository: OGProfileRepository, private val userId: String) :
    PositionalDataSource<OGProfileTimelineItem>() {

    override fun loadInitial(params: LoadInitialParams, callback: LoadInitialCallback<OGProfileTimelineItem>) {
        callback.onResult(load(0, params.requestedLoadSize), 0)
    }

    override fun loadRange(params: LoadRangeParams, callback: LoadRangeCallback<OGProfileTimelineItem>) {
        callback.onResult(load(params.startPosition, params.loadSize))
    }

    private fun load(skip: Int, limit: Int): List<OGProfileTimelineItem> {
        if (userId.isEmpty()) return emptyList()
        return try {
            runBlocking { repository.getTimeline(userId, skip, limit) }
        } catch (e: Exception) {
            logging.Logger.logException(e)
            emptyList()
        }
    }
}

class ProfileRemoteDataSourceFactory(val repositoryProvider: Provider<OGProfileRepository>) :
    Factory<ProfileRemoteDataSource> {
    override fun get(): ProfileRemoteDataSource = ProfileRemoteDataSource(repositoryProvider.get())

    companion object {
        @JvmStatic
        fun create(repositoryProvider: Provider<OGProfileRepository>) = ProfileRemoteDataSourceFactory(repositoryProvider)
    }
}
