package life.ongo.android.app.repositories

import api.ProfileService
import api.UserApi
import dagger.internal.Factory
import javax.inject.Provider
import life.ongo.android.app.managers.OGCommunityManager
import life.ongo.android.app.models.api.profile.OGProfileTimelineItem
import life.ongo.android.app.services.retrofit.UserProfileResponse

/**
 * User profiles on the server: the head, the timeline, and the actions on a user or a timeline
 * item. The reads throw when the server refuses or cannot be reached.
 */
class OGProfileRepository(private val profileService: ProfileService, private val userApi: UserApi) {

    suspend fun getUserProfile(userId: String): UserProfileResponse =
        profileService.getUserProfile(userId, OGCommunityManager.communityId)

    suspend fun getTimeline(userId: String, skip: Int, limit: Int): List<OGProfileTimelineItem> =
        profileService.getTimeline(userId, skip, limit)

    /** True when the server has blocked the user. */
    suspend fun blockUser(userId: String): Boolean = userApi.blockCommunityUser(userId).isSuccessful

    /** True when the server has taken the report. */
    suspend fun reportUser(userId: String, reason: String): Boolean =
        profileService.reportUser(userId, mapOf("reason" to reason)).isSuccessful

    /** True when the server has deleted the item. */
    suspend fun deleteTimelineItem(type: String, objectId: String): Boolean =
        profileService.deleteTimelineItem(type, objectId).isSuccessful
}

class OGProfileRepositoryFactory(
    val profileServiceProvider: Provider<ProfileService>,
    val userApiProvider: Provider<UserApi>
) : Factory<OGProfileRepository> {
    override fun get(): OGProfileRepository = OGProfileRepository(profileServiceProvider.get(), userApiProvider.get())

    companion object {
        @JvmStatic
        fun create(profileServiceProvider: Provider<ProfileService>, userApiProvider: Provider<UserApi>) =
            OGProfileRepositoryFactory(profileServiceProvider, userApiProvider)
    }
}
