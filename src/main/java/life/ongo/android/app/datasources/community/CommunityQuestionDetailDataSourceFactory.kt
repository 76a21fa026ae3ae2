package life.ongo.android.app.datasources.community

import androidx.paging.DataSource
import entities.CommunityEntity
import life.ongo.android.app.repositories.OGCommunityRepository

/**
 * The answers of the question named by params. Each reload of the first page also fetches the
 * question and hands it to questionUpdate.
 */
class CommunityQuestionDetailDataSourceFactory(private val repository: OGCommunityRepository) :
    DataSource.Factory<Int, CommunityEntity>() {

    var params = CommunityEntityParams(null)
    var dataSource: DataSource<Int, CommunityEntity>? = null
    private var questionUpdate: ((CommunityEntity?) -> Unit)? = null

    fun setQuestionUpdate(update: (CommunityEntity?) -> Unit) {
        questionUpdate = update
    }

    override fun create(): DataSource<Int, CommunityEntity> {
        val questionId = params.entityObjId
        return CommunityPageDataSource { skip, limit ->
            if (questionId == null) return@CommunityPageDataSource emptyList()
            if (skip == 0) questionUpdate?.invoke(repository.getQuestion(questionId))
            repository.getAnswers(questionId, skip, limit)
        }.also { dataSource = it }
    }
}
