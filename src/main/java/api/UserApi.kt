/*
 * Declares the Retrofit calls for the signed-in user's account and the community: the feed, posts
 * and questions with their comments and answers, likes, reports, shares, blocks, search and media
 * uploads. Retrofit builds the implementation from this interface, and each method suspends until
 * its one HTTP request answers. Every call returns a Response wrapper, so a non-2xx status comes
 * back as a value the caller must check rather than as an exception. The entity-wide calls share
 * one path template where type picks the collection, so the same method serves posts, questions,
 * comments and answers.
 */
package api

import life.ongo.android.app.datasources.community.CommunityFeedItem
import life.ongo.android.app.models.api.common.OGResourceFile
import life.ongo.android.app.models.api.community.OGCommunity
import life.ongo.android.app.models.api.community.OGCommunityAnswer
import life.ongo.android.app.models.api.community.OGCommunityComment
import life.ongo.android.app.models.api.community.OGCommunityPost
import life.ongo.android.app.models.api.community.OGCommunityQuestion
import life.ongo.android.app.models.api.share.OGShare
import okhttp3.MultipartBody
import okhttp3.RequestBody
import requests.UserUpdateRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The signed-in user's account.
 */
interface UserApi {
    /**
     * The request is sent as the JSON body and the answer has no body, so only the status in the
     * Response tells whether the update was accepted.
     */
    @PUT("users/me")
    suspend fun updateUser(@Body request: UserUpdateRequest): Response<Unit>

    /** Posts and questions of the current community, newest first. */
    @GET("community/feed")
    suspend fun getCommunityFeed(@Query("skip") skip: Int, @Query("limit") limit: Int): Response<List<CommunityFeedItem>>

    /**
     * Retrofit leaves body() null whenever the status is not successful, so callers read the post
     * only after checking isSuccessful.
     */
    @GET("community/posts/{id}")
    suspend fun getCommunityPost(@Path("id") id: String): Response<OGCommunityPost>

    /**
     * For example, getCommunityPostComments("p1", 40, 20) sends
     * community/posts/p1/comments?skip=40&limit=20.
     */
    @GET("community/posts/{id}/comments")
    suspend fun getCommunityPostComments(@Path("id") id: String, @Query("skip") skip: Int, @Query("limit") limit: Int): Response<List<OGCommunityComment>>

    @GET("community/questions/{id}")
    suspend fun getCommunityQuestion(@Path("id") id: String): Response<OGCommunityQuestion>

    @GET("community/questions/{id}/answers")
    suspend fun getCommunityQuestionAnswers(@Path("id") id: String, @Query("skip") skip: Int, @Query("limit") limit: Int): Response<List<OGCommunityAnswer>>

    @POST("community/posts")
    suspend fun createCommunityPost(@Body body: Map<String, @JvmSuppressWildcards Any?>): Response<OGCommunityPost>

    @POST("community/questions")
    suspend fun createCommunityQuestion(@Body body: Map<String, @JvmSuppressWildcards Any?>): Response<OGCommunityQuestion>

    /**
     * The post being commented on is named only by the path id.
     */
    @POST("community/posts/{id}/comments")
    suspend fun createCommunityComment(@Path("id") postId: String, @Body body: Map<String, @JvmSuppressWildcards Any?>): Response<OGCommunityComment>

    @POST("community/questions/{id}/answers")
    suspend fun createCommunityAnswer(@Path("id") questionId: String, @Body body: Map<String, @JvmSuppressWildcards Any?>): Response<OGCommunityAnswer>

    /** type is the plural path of the entity: posts, questions, comments or answers. */
    @PUT("community/{type}/{id}")
    suspend fun editCommunityEntity(@Path("type") type: String, @Path("id") id: String, @Body body: Any): Response<Unit>

    @DELETE("community/{type}/{id}")
    suspend fun deleteCommunityEntity(@Path("type") type: String, @Path("id") id: String): Response<Unit>

    /**
     * This POST and the DELETE in unlikeCommunityEntity hit the same path, so both take the same
     * type and id pair.
     */
    @POST("community/{type}/{id}/like")
    suspend fun likeCommunityEntity(@Path("type") type: String, @Path("id") id: String): Response<Unit>

    @DELETE("community/{type}/{id}/like")
    suspend fun unlikeCommunityEntity(@Path("type") type: String, @Path("id") id: String): Response<Unit>

    /**
     * The report body is a plain String map; String is final, so Kotlin emits no wildcard here and
     * no suppression is needed.
     */
    @POST("community/{type}/{id}/report")
    suspend fun reportCommunityEntity(@Path("type") type: String, @Path("id") id: String, @Body body: Map<String, String>): Response<Unit>

    @GET("community/{type}/{id}/share")
    suspend fun getCommunityShareUrl(@Path("type") type: String, @Path("id") id: String): Response<OGShare>

    @POST("community/users/{id}/block")
    suspend fun blockCommunityUser(@Path("id") userId: String): Response<Unit>

    /**
     * Not paged: the whole list of the user's communities comes back in one response.
     */
    @GET("community/communities/me")
    suspend fun getMyCommunities(): Response<List<OGCommunity>>

    /** Posts and questions whose text matches query; sort 1 gives the newest first, 2 the most liked. */
    @GET("community/search")
    suspend fun searchCommunity(
        @Query("query") query: String, @Query("sort") sort: Int, @Query("postsOnly") postsOnly: Boolean,
        @Query("skip") skip: Int, @Query("limit") limit: Int
    ): Response<CommunitySearchResponse>

    /** Stores a photo or video picked for a post, question, comment or answer. */
    @Multipart
    @POST("community/resource-files")
    suspend fun uploadCommunityResourceFile(@Part("type") type: RequestBody, @Part file: MultipartBody.Part): Response<OGResourceFile>

    /** Replaces the signed-in user's photo; answers with the user and the new photo's urls. */
    @Multipart
    @POST("users/me/avatar")
    suspend fun uploadAvatar(@Part file: MultipartBody.Part): Response<life.ongo.android.app.models.api.common.OGUser>
}

/** A page of search results and the number of all matches. */
class CommunitySearchResponse(val count: Int, val results: List<CommunityFeedItem>)
