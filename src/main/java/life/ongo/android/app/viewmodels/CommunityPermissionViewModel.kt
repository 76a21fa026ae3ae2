package life.ongo.android.app.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.AuthService
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import life.ongo.android.app.models.api.common.OGUser

/**
 * What the signed-in user may do in the community, as the server grants it. AuthUtil loads them
 * each time a user signs in; until they have loaded for the user signed in now, permissions is
 * null and nothing extra is allowed.
 */
class CommunityPermissionViewModel(private val authService: AuthService) : ViewModel() {

    // The user the permissions were granted to, and the permissions
    @Volatile private var granted: Pair<String, CommunityPermissions?>? = null

    val permissions: CommunityPermissions?
        get() = granted?.takeIf { it.first == OGUser.currentUserId }?.second

    fun loadPermissions() {
        val userId = OGUser.currentUserId ?: return
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val response = authService.communityPermissions()
                if (response.isSuccessful) granted = userId to response.body()
            } catch (e: IOException) {
                logging.Logger.logException(e)
            }
        }
    }
}

/** communityEngagement lets the user delete other members' posts and replies. */
class CommunityPermissions(val communityEngagement: Boolean?)
