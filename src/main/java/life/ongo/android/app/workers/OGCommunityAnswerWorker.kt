package life.ongo.android.app.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import life.ongo.android.app.viewmodels.CommunityViewModel

/**
 * Uploads an answer made on the device to its question, with its picked photo or video. The
 * pending answer is dropped once the server holds it, and the question loads again.
 */
class OGCommunityAnswerWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {

    // The question's answers, loaded again once the pending answer is dropped
    private val reloadList: CommunityViewModel.() -> Unit = { communityQuestionDetailDataSourceFactory.dataSource?.invalidate() }

    override suspend fun doWork(): Result {
        val repository = OGCommunityShareWorker.communityRepository()
        val localId = inputData.getString("localId")
        val questionId = inputData.getString("questionId") ?: return Result.failure()
        val resourceFile = OGCommunityShareWorker.uploadAttachment(applicationContext, repository, inputData)
        if (inputData.getString("contentResourceURI") != null && resourceFile == null) {
            return OGCommunityShareWorker.retryOrFail(this, repository, localId, reloadList)
        }
        val body = mapOf("text" to inputData.getString("text"), "resourceFile" to resourceFile?.objectId)
        repository.createAnswer(questionId, body) ?: return OGCommunityShareWorker.retryOrFail(this, repository, localId, reloadList)
        OGCommunityShareWorker.removePending(repository, localId, reloadList)
        return Result.success()
    }
}
