package life.ongo.android.app.workers

import android.content.Context
import android.net.Uri
import android.os.Bundle
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkRequest
import androidx.work.WorkerParameters
import app.di.AppComponent
import life.ongo.android.app.OGApplication
import life.ongo.android.app.models.api.common.OGResourceFile
import life.ongo.android.app.models.local.community.CommunityEntityType
import life.ongo.android.app.repositories.OGCommunityRepository
import life.ongo.android.app.viewmodels.CommunityViewModel
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Uploads a post or question made on the device, with its picked photo or video, to the sharing
 * community. The pending feed item is dropped once the server holds it, and the feed loads again.
 */
class OGCommunityShareWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {

    // The feed, loaded again once the pending item is dropped
    private val reloadList: CommunityViewModel.() -> Unit = { invalidateFeedSource() }

    override suspend fun doWork(): Result {
        val repository = communityRepository()
        val localId = inputData.getString("objectId")
        val resourceFile = uploadAttachment(applicationContext, repository, inputData)
        if (inputData.getString("contentResourceURI") != null && resourceFile == null) return retryOrFail(this, repository, localId, reloadList)
        val body = mutableMapOf<String, Any?>("community" to inputData.getString("communityId"), "resourceFile" to resourceFile?.objectId)
        val created = if (inputData.getString("type") == CommunityEntityType.QUESTION.name) {
            body["title"] = inputData.getString("questionTitle")
            body["description"] = inputData.getString("questionDescription")
            repository.createQuestion(body)
        } else {
            body["text"] = inputData.getString("postContent")
            body["storyType"] = inputData.getString("postStoryType")
            if (resourceFile != null) {
                body["mediaWidth"] = inputData.getInt("contentResourceWidth", 0)
                body["mediaHeight"] = inputData.getInt("contentResourceHeight", 0)
            }
            repository.createPost(body)
        }
        created ?: return retryOrFail(this, repository, localId, reloadList)
        // The profile's timeline lists the user's posts and questions
        (OGApplication.ogComponent as AppComponent).profileViewModelProvider.get().particleSyncedSignal.postValue(true)
        removePending(repository, localId, reloadList)
        return Result.success()
    }

    companion object {
        private const val MAX_ATTEMPTS = 3

        fun getRequest(objectId: String?, type: CommunityEntityType, communityId: String?, data: Bundle): WorkRequest {
            val input = Data.Builder()
                .putString("objectId", objectId)
                .putString("type", type.name)
                .putString("communityId", communityId)
            data.keySet().forEach { key ->
                when (val value = data.get(key)) {
                    is String -> input.putString(key, value)
                    is Long -> input.putLong(key, value)
                    is Int -> input.putInt(key, value)
                }
            }
            return OneTimeWorkRequest.Builder(OGCommunityShareWorker::class.java)
                .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .setInputData(input.build())
                .build()
        }

        fun communityRepository(): OGCommunityRepository =
            (OGApplication.ogComponent as AppComponent).communityRepositoryProvider.get()

        /**
         * Stores the file named by contentResourceURI on the server; null without one, or when
         * it cannot be read or stored.
         */
        suspend fun uploadAttachment(context: Context, repository: OGCommunityRepository, input: Data): OGResourceFile? {
            val uri = input.getString("contentResourceURI") ?: return null
            val type = input.getString("contentResourceType") ?: return null
            val bytes = try {
                context.contentResolver.openInputStream(Uri.parse(uri))?.use { it.readBytes() }
            } catch (e: Exception) {
                logging.Logger.logException(e)
                null
            } ?: return null
            val mimeType = context.contentResolver.getType(Uri.parse(uri)) ?: if (type == "og.video") "video/mp4" else "image/jpeg"
            val file = MultipartBody.Part.createFormData("file", Uri.parse(uri).lastPathSegment ?: "attachment",
                bytes.toRequestBody(mimeType.toMediaTypeOrNull()))
            return repository.uploadResourceFile(type.toRequestBody("text/plain".toMediaTypeOrNull()), file)
        }

        /** Tries again later; after the last attempt the pending item is given up. */
        fun retryOrFail(
            worker: CoroutineWorker,
            repository: OGCommunityRepository,
            localId: String?,
            reloadList: CommunityViewModel.() -> Unit
        ): ListenableWorker.Result {
            if (worker.runAttemptCount + 1 < MAX_ATTEMPTS) return ListenableWorker.Result.retry()
            removePending(repository, localId, reloadList)
            return ListenableWorker.Result.failure()
        }

        /**
         * Drops the pending item and has its list load again, so the list shows what the
         * server stored in its place.
         */
        fun removePending(repository: OGCommunityRepository, localId: String?, reloadList: CommunityViewModel.() -> Unit) {
            repository.removePending(localId)
            (OGApplication.ogComponent as AppComponent).communityViewModelProvider.get().run(reloadList)
        }
    }
}
