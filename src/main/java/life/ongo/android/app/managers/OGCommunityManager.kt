package life.ongo.android.app.managers

import api.UserApi
import com.squareup.moshi.Moshi
import life.ongo.android.app.models.api.community.OGCommunity
import prefs.IPref
import requests.UserUpdateRequest

/**
 * The community the app runs in, and the user's settings in it.
 */
class OGCommunityManager(val moshi: Moshi, val userApi: UserApi, val pref: IPref) {
    // Results of the last community search; negative before any search
    var searchResultCount = -1

    fun getCommunitySearchResultCount(): Int = searchResultCount

    suspend fun updateUser(request: UserUpdateRequest) {
        userApi.updateUser(request)
    }

    companion object {
        @JvmStatic
        var currentCommunity: OGCommunity? = null

        @JvmStatic
        val communityId: String?
            get() = currentCommunity?.identifier

        // The community a new post or question is shared to
        @JvmStatic
        val sharingCommunityId: String?
            get() = currentCommunity?.objectId

        // Last search of the community screens, cleared on logout
        @JvmStatic
        var lastQuery = ""
        @JvmStatic
        var lastFilter = ""
        @JvmStatic
        var cachedEntity: Any? = null

        @JvmStatic
        fun setCommunity(community: OGCommunity) {
            currentCommunity = community
        }

        @JvmStatic
        fun isCommunityEnabled(): Boolean = currentCommunity != null

        @JvmStatic
        fun canStartRunTracker(): Boolean = currentCommunity != null
    }
}
