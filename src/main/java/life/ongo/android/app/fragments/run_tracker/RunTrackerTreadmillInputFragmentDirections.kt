/*
 * Describes the move from the treadmill input screen to the run summary. It stores the presenter
 * under "runTrackerPresenter", matching the key RunSummaryFragmentArgs.fromBundle requires, so
 * both routes into the summary deliver the argument the same way.
 */
package life.ongo.android.app.fragments.run_tracker

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.running.android.R
import java.io.Serializable
import life.ongo.android.app.models.local.run_tracker.RunTrackerPresenter

class RunTrackerTreadmillInputFragmentDirections private constructor() {
  data class ActionRunTrackerTreadmillInputFragmentToRunSummaryFragment(
    val runTrackerPresenter: RunTrackerPresenter
  ) : NavDirections {
    override val actionId: Int get() =
        R.id.action_runTrackerTreadmillInputFragment_to_runSummaryFragment

    /**
     * Each read creates a new Bundle, and Parcelable takes precedence over Serializable. A
     * presenter class implementing neither makes the getter throw UnsupportedOperationException.
     */
    override val arguments: Bundle get() {
      val result = Bundle()
      if (Parcelable::class.java.isAssignableFrom(RunTrackerPresenter::class.java)) {
        result.putParcelable("runTrackerPresenter", this.runTrackerPresenter as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(RunTrackerPresenter::class.java)) {
        result.putSerializable("runTrackerPresenter", this.runTrackerPresenter as
            Serializable)
      } else {
        throw UnsupportedOperationException(RunTrackerPresenter::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }
  }

  companion object {
    fun actionRunTrackerTreadmillInputFragmentToRunSummaryFragment(runTrackerPresenter:
        RunTrackerPresenter): NavDirections =
        ActionRunTrackerTreadmillInputFragmentToRunSummaryFragment(runTrackerPresenter)
  }
}
