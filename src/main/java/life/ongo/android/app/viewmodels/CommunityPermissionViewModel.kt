package life.ongo.android.app.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.AuthService
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * What the signed-in user may do in the community, as the server grants it. Until it has loaded,
 * permissions is null and nothing extra is allowed.
 */
class CommunityPermissionViewModel(private val authService: AuthService) : ViewModel() {

    var permissions: CommunityPermissions? = null

    init {
        loadPermissions()
    }

    fun loadPermissions() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val response = authService.communityPermissions()
                if (response.isSuccessful) permissions = response.body()
            } catch (e: IOException) {
                logging.Logger.logException(e)
            }
        }
    }
}

/** communityEngagement lets the user delete other members' posts and replies. */
class CommunityPermissions(val communityEngagement: Boolean?)
