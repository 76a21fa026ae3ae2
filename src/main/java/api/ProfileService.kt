package api

import life.ongo.android.app.models.api.profile.OGProfileTimelineItem
import life.ongo.android.app.services.retrofit.UserProfileResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ProfileService {
    /** The head of a user's profile, as seen in the given community. */
    @GET("users/{id}/profile")
    suspend fun getUserProfile(@Path("id") userId: String, @Query("community") communityId: String?): UserProfileResponse

    /** A page of a user's timeline, newest first. */
    @GET("users/{id}/timeline")
    suspend fun getTimeline(@Path("id") userId: String, @Query("skip") skip: Int, @Query("limit") limit: Int): List<OGProfileTimelineItem>

    @POST("community/users/{id}/report")
    suspend fun reportUser(@Path("id") userId: String, @Body body: Map<String, String>): Response<Unit>

    /** Deletes an item of the signed-in user's timeline; type is its sync type. */
    @DELETE("users/me/timeline/{type}/{id}")
    suspend fun deleteTimelineItem(@Path("type") type: String, @Path("id") objectId: String): Response<Unit>
}
