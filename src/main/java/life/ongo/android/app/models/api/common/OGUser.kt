package life.ongo.android.app.models.api.common

import org.threeten.bp.ZonedDateTime

class OGUser : OGObject() {
    var email: String? = null
    var firstName: String? = null
    var lastName: String? = null
    var location: String? = null
    var gender: String? = null
    var role: String? = null
    var dateOfBirth: ZonedDateTime? = null
    var emailVerified: Boolean? = null
    var bioWeight: Double? = null
    var bioHeight: Double? = null
    var avatarUrl: String? = null
    var avatarOptimizedUrl: String? = null
    var avatarThumbnailUrl: String? = null
    var isPrivate: Boolean? = null
    var prefNotificationCommunityLike: Boolean? = null
    var prefNotificationCommunityResponse: Boolean? = null
    var prefNotificationCommunityMutualResponse: Boolean? = null
    var prefShareGoal: Boolean? = null
    var prefShareCommunityStats: Boolean? = null
    var prefShareCommunityActivity: Boolean? = null
    var prefShareSessionActivity: Boolean? = null
    var prefShareWorkoutActivity: Boolean? = null

    /** First and last name joined; null when the user has neither. */
    val fullName: String?
        get() = listOfNotNull(firstName, lastName).joinToString(" ").trim().ifEmpty { null }

    /** The optimized avatar, else the original upload, else its thumbnail. */
    val avatarUrlWithFallback: String?
        get() = avatarOptimizedUrl ?: avatarUrl ?: avatarThumbnailUrl

    val isMe: Boolean
        get() = objectId != null && objectId == currentUserId

    companion object {
        /** Id of the local placeholder user that stands in until the account is created. */
        const val gTempID = "temp"

        /** The signed-in user; set by AuthUtil on login, refresh and logout. */
        @JvmStatic
        var currentUser: OGUser? = null

        @JvmStatic
        val currentUserId: String?
            get() = currentUser?.objectId
    }
}
