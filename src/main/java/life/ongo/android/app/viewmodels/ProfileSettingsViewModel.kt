package life.ongo.android.app.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import life.ongo.android.app.managers.OGSyncManager
import life.ongo.android.app.models.api.common.OGUser
import life.ongo.android.app.models.api.sync.OGSyncMode
import life.ongo.android.app.utils.AuthUtil

/**
 * Edits the signed-in user's first and last name. Saving is allowed once both are filled in and
 * one of them differs from what the user had.
 */
class ProfileSettingsViewModel(
    private val syncManager: OGSyncManager,
    private val profileViewModel: ProfileViewModel
) : ViewModel() {

    // The names the user had when the screen opened
    var firstName: String? = null
    var lastName: String? = null

    // The names as typed
    var newFirstName: String = ""
    var newLastName: String = ""

    var isSaveEnabled: Boolean = false
        private set

    /**
     * The user as the profile last loaded it; an uploaded photo shows up here once the profile is
     * loaded again.
     */
    val user: LiveData<OGUser?> = profileViewModel.dataChanges.map { it?.user }

    /**
     * The result of the last save: true when the server stored the new names. Set back to null
     * once shown.
     */
    val events = MutableLiveData<Boolean?>()

    fun validate() {
        isSaveEnabled = newFirstName.isNotBlank() && newLastName.isNotBlank() &&
                (newFirstName != firstName || newLastName != lastName)
    }

    /**
     * The names are set on the signed-in user and pushed with the next sync, which runs at once.
     */
    fun save() {
        val user = AuthUtil.user ?: return
        viewModelScope.launch {
            user.firstName = newFirstName.trim()
            user.lastName = newLastName.trim()
            user.synchronized = false
            syncManager.sync(OGSyncMode.Minimal)
            val saved = user.synchronized == true
            if (saved) {
                firstName = user.firstName
                lastName = user.lastName
                profileViewModel.loadCurrentUserProfile(true)
            }
            events.value = saved
        }
    }
}
