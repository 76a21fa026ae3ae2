/*
 * Loads a user's profile through the profile service, scoped to the current community id.
 */
package life.ongo.android.app.utils

import javax.inject.Inject
import life.ongo.android.app.managers.OGCommunityManager
import api.ProfileService
import life.ongo.android.app.services.retrofit.UserProfileResponse
import timber.log.Timber

class ProfileUtil @Inject constructor(
    private val profileService: ProfileService
) {

    suspend fun loadUserProfile(userId: String): UserProfileResponse? {
        return try {
            profileService.getUserProfile(userId, OGCommunityManager.communityId)
        } catch (e: Exception) {
            Timber.e(e)
            null
        }
    }

}
