package life.ongo.android.app.datasources.community

import androidx.paging.DataSource
import entities.CommunityEntity
import life.ongo.android.app.repositories.OGCommunityRepository

/**
 * The comments of the post named by params. Each reload of the first page also fetches the post
 * and hands it to postUpdate.
 */
class CommunityPostDetailDataSourceFactory(private val repository: OGCommunityRepository) :
    DataSource.Factory<Int, CommunityEntity>() {

    var params = CommunityEntityParams(null)
    var dataSource: DataSource<Int, CommunityEntity>? = null
    private var postUpdate: ((CommunityEntity?) -> Unit)? = null

    fun setPostUpdate(update: (CommunityEntity?) -> Unit) {
        postUpdate = update
    }

    override fun create(): DataSource<Int, CommunityEntity> {
        val postId = params.entityObjId
        return CommunityPageDataSource { skip, limit ->
            if (postId == null) return@CommunityPageDataSource emptyList()
            if (skip == 0) postUpdate?.invoke(repository.getPost(postId))
            repository.getComments(postId, skip, limit)
        }.also { dataSource = it }
    }
}
