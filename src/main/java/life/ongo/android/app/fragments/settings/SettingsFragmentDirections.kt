/*
 * Gives settings a navigation action to the preview tracks destination; the private constructor
 * leaves only the companion factory to call.
 */
package life.ongo.android.app.fragments.settings

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.running.android.R

class SettingsFragmentDirections private constructor() {
    companion object {
        fun actionSettingsFragmentToPreviewTracks(): NavDirections =
            ActionOnlyNavDirections(R.id.action_settingsFragment_to_previewTracks)
    }
}
