package life.ongo.android.app.fragments.run_tracker

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.running.android.R

/**
 * Navigation actions from the choose-mode screen. The private constructor leaves the companion
 * factory as the only entry.
 */
class RunTrackerChooseModeFragmentDirections private constructor() {
  companion object {
    fun actionRunTrackerChooseModeFragmentToRunTrackerMapFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_runTrackerChooseModeFragment_to_runTrackerMapFragment)
  }
}
