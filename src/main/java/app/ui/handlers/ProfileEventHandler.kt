/*
 * Updates one of two profile-related fragments from observed values, selected by the integer kind.
 * Kind 2 toggles the loading state of a program preview, and any other kind reads a nullable pair
 * whose second value reports whether an action succeeded, then navigates back and shows a success
 * snackbar or shows a failure snackbar.
 */
package app.ui.handlers

import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.running.android.R
import life.ongo.android.app.activities.OGActivity
import life.ongo.android.app.extensions.SnackbarIcon
import life.ongo.android.app.extensions.showSnackbar
import life.ongo.android.app.fragments.library.ProgramPreviewFragment
import life.ongo.android.app.fragments.profile.ProfileFragment

class ProfileEventHandler(
    private val target: Any,
    private val kind: Int,
) : Observer<Any?> {

    override fun onChanged(t: Any?) {
        when (kind) {
            2 -> {
                // ProgramPreviewFragment
                val fragment = target as ProgramPreviewFragment
                // While loading, the list and start button are hidden so the button cannot be
                // pressed before content appears.
                val isLoading = t as Boolean
                fragment.binding.programPreviewLoadingIndicator.isVisible = isLoading
                fragment.binding.programPreviewList.isVisible = !isLoading
                fragment.binding.programPreviewStartButton.isVisible = !isLoading
            }

            else -> {
                val fragment = target as ProfileFragment
                // Only the second element is read; a null pair and false both take the failure
                // branch.
                val result = t as Pair<*, Boolean>?
                when (result != null && result.second) {
                    true -> {
                        // Navigation back happens before the activity check, so it runs even when
                        // no snackbar can be shown.
                        fragment.findNavController().popBackStack()

                        // The return leaves onChanged when the host is not an OGActivity,
                        // including when the fragment has no activity.
                        val activity = fragment.activity as? OGActivity ?: return
                        activity.showSnackbar(
                            R.id.ogActivityTop,
                            fragment.getString(R.string.profile_snackbar_block_success),
                            false,
                            SnackbarIcon.SUCCESS,
                        )
                    }

                    else -> {
                        val activity = fragment.activity as? OGActivity ?: return
                        activity.showSnackbar(
                            R.id.ogActivityTop,
                            fragment.getString(R.string.profile_help_error_title),
                            false,
                            SnackbarIcon.FAILURE,
                        )
                    }
                }
            }
        }
    }
}
