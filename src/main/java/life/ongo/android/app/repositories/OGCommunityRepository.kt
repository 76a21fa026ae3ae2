package life.ongo.android.app.repositories

import android.os.Bundle
import android.os.Looper
import androidx.core.os.HandlerCompat
import androidx.lifecycle.MutableLiveData
import api.CommunitySearchResponse
import api.UserApi
import dagger.internal.Factory
import entities.CommunityEntity
import java.io.IOException
import javax.inject.Provider
import life.ongo.android.app.models.api.common.OGResourceFile
import life.ongo.android.app.models.api.community.OGCommunity
import life.ongo.android.app.models.api.community.OGCommunityAnswer
import life.ongo.android.app.models.api.community.OGCommunityComment
import life.ongo.android.app.models.api.community.OGCommunityPost
import life.ongo.android.app.models.api.community.OGCommunityQuestion
import life.ongo.android.app.models.api.share.OGShare
import life.ongo.android.app.models.local.community.CommunityEntityType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Response

/**
 * The community's posts, questions and their replies on the server. Items made on the device are
 * held as pending until their upload worker has stored them, so the lists show them at once.
 */
class OGCommunityRepository(private val userApi: UserApi) {

    /**
     * True while any fetch runs, however many overlap. Uploads and other changes don't count: the
     * pending look shows an upload, and the detail, which switches its list only while the list is
     * empty, would keep hiding the replies a reload brought meanwhile. Nor do the feed's and the
     * search's pages, which show their own loading: a feed reload still running when a post is
     * opened would hide its replies the same way.
     */
    val isLoading = MutableLiveData(false)
    private var fetches = 0
    // Posts to the main thread the way LiveData posts its values, so they keep their order
    private val mainThread = HandlerCompat.createAsync(Looper.getMainLooper())

    private val pendingFeedItems = mutableListOf<CommunityEntity>()
    // Pending items the feed's first page put before the server's; the list's positions count them
    private var pendingInFeed = 0
    private val pendingComments = mutableListOf<OGCommunityComment>()
    private val pendingAnswers = mutableListOf<OGCommunityAnswer>()

    fun addPendingUpdate(feed: CommunityEntity) {
        synchronized(pendingFeedItems) { pendingFeedItems.add(0, feed) }
    }

    fun addPendingComment(comment: OGCommunityComment) {
        synchronized(pendingComments) { pendingComments.add(comment) }
    }

    fun addPendingAnswer(answer: OGCommunityAnswer) {
        synchronized(pendingAnswers) { pendingAnswers.add(answer) }
    }

    /** Drops the pending item with this local id once its worker is done with it. */
    fun removePending(localId: String?) {
        synchronized(pendingFeedItems) { pendingFeedItems.removeAll { it.communityEntityObj.objectId == localId } }
        synchronized(pendingComments) { pendingComments.removeAll { it.objectId == localId } }
        synchronized(pendingAnswers) { pendingAnswers.removeAll { it.objectId == localId } }
    }

    /** A page of the feed from the list's position skip; the first page starts with the items still uploading. */
    suspend fun getFeed(skip: Int, limit: Int): List<CommunityEntity> {
        val items = request { userApi.getCommunityFeed(if (skip == 0) 0 else skip - pendingInFeed, limit) }
            ?.mapNotNull { it.toEntity() } ?: emptyList()
        if (skip != 0) return items
        val pending = synchronized(pendingFeedItems) { pendingFeedItems.toList() }
        pendingInFeed = pending.size
        return pending + items
    }

    suspend fun getPost(postId: String): OGCommunityPost? = fetch { userApi.getCommunityPost(postId) }

    suspend fun getQuestion(questionId: String): OGCommunityQuestion? = fetch { userApi.getCommunityQuestion(questionId) }

    /** A page of a post's comments; the first page ends with the comments still uploading. */
    suspend fun getComments(postId: String, skip: Int, limit: Int): List<CommunityEntity> {
        val comments = fetch { userApi.getCommunityPostComments(postId, skip, limit) } ?: emptyList()
        if (skip != 0) return comments
        return comments + synchronized(pendingComments) { pendingComments.filter { it.story == postId } }
    }

    /** A page of a question's answers; the first page ends with the answers still uploading. */
    suspend fun getAnswers(questionId: String, skip: Int, limit: Int): List<CommunityEntity> {
        val answers = fetch { userApi.getCommunityQuestionAnswers(questionId, skip, limit) } ?: emptyList()
        if (skip != 0) return answers
        return answers + synchronized(pendingAnswers) { pendingAnswers.filter { it.questionId == questionId } }
    }

    suspend fun createPost(body: Map<String, Any?>): OGCommunityPost? = request { userApi.createCommunityPost(body) }

    suspend fun createQuestion(body: Map<String, Any?>): OGCommunityQuestion? = request { userApi.createCommunityQuestion(body) }

    suspend fun createComment(postId: String, body: Map<String, Any?>): OGCommunityComment? =
        request { userApi.createCommunityComment(postId, body) }

    suspend fun createAnswer(questionId: String, body: Map<String, Any?>): OGCommunityAnswer? =
        request { userApi.createCommunityAnswer(questionId, body) }

    suspend fun uploadResourceFile(type: RequestBody, file: MultipartBody.Part): OGResourceFile? =
        request { userApi.uploadCommunityResourceFile(type, file) }

    suspend fun blockUser(userId: String?) {
        userId ?: return
        request { userApi.blockCommunityUser(userId) }
    }

    suspend fun deleteEntity(entityId: String, type: CommunityEntityType, params: Bundle?) {
        request { userApi.deleteCommunityEntity(type.path, entityId) }
    }

    suspend fun editEntity(entityId: String, type: CommunityEntityType, body: Any?) {
        body ?: return
        request { userApi.editCommunityEntity(type.path, entityId, body) }
    }

    suspend fun reportEntity(entityId: String, type: CommunityEntityType, reason: String) {
        request { userApi.reportCommunityEntity(type.path, entityId, mapOf("reason" to reason)) }
    }

    suspend fun likeEntity(entityId: String, type: CommunityEntityType) {
        request { userApi.likeCommunityEntity(type.path, entityId) }
    }

    suspend fun unlikeEntity(entityId: String, type: CommunityEntityType) {
        request { userApi.unlikeCommunityEntity(type.path, entityId) }
    }

    suspend fun getPostShareUrl(postId: String): OGShare? =
        fetch { userApi.getCommunityShareUrl(CommunityEntityType.POST.path, postId) }

    suspend fun getQuestionShareUrl(questionId: String): OGShare? =
        fetch { userApi.getCommunityShareUrl(CommunityEntityType.QUESTION.path, questionId) }

    suspend fun fetchMyCommunities(): List<OGCommunity>? = fetch { userApi.getMyCommunities() }

    suspend fun search(query: String, sort: Int, postsOnly: Boolean, skip: Int, limit: Int): CommunitySearchResponse? =
        request { userApi.searchCommunity(query, sort, postsOnly, skip, limit) }

    /** A request that reads: isLoading holds until it and every other fetch are done. */
    private suspend fun <T> fetch(call: suspend () -> Response<T>): T? {
        countFetch(1)
        return try {
            request(call)
        } finally {
            countFetch(-1)
        }
    }

    /**
     * Each change is set in turn on the main thread, not merged as postValue merges them: the end
     * of a fetch reaches the screen before the list it brought, even when the next fetch has begun.
     */
    private fun countFetch(change: Int) = synchronized(isLoading) {
        fetches += change
        val loading = fetches > 0
        mainThread.post { isLoading.value = loading }
    }

    /** The body of a successful call; null when the server refuses it or cannot be reached. */
    private suspend fun <T> request(call: suspend () -> Response<T>): T? = try {
        val response = call()
        if (response.isSuccessful) response.body() else null
    } catch (e: IOException) {
        logging.Logger.logException(e)
        null
    }

    private val CommunityEntityType.path: String
        get() = when (this) {
            CommunityEntityType.QUESTION -> "questions"
            CommunityEntityType.ANSWER -> "answers"
            CommunityEntityType.COMMENT -> "comments"
            else -> "posts"
        }
}

class OGCommunityRepositoryFactory(val userApiProvider: Provider<UserApi>) : Factory<OGCommunityRepository> {
    override fun get(): OGCommunityRepository = OGCommunityRepository(userApiProvider.get())

    companion object {
        @JvmStatic
        fun create(userApiProvider: Provider<UserApi>) = OGCommunityRepositoryFactory(userApiProvider)
    }
}
