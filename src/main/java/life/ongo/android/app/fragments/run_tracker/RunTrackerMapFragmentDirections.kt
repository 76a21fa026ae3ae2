/*
 * Describes the navigation from the map tracker to the run summary. It packs the presenter into a
 * Bundle under "runTrackerPresenter", which RunSummaryFragmentArgs.fromBundle reads back on
 * arrival. Callers use the companion factory, since the outer class cannot be instantiated.
 */
package life.ongo.android.app.fragments.run_tracker

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.running.android.R
import java.io.Serializable
import life.ongo.android.app.models.local.run_tracker.RunTrackerPresenter

class RunTrackerMapFragmentDirections private constructor() {
  data class ActionRunTrackerMapFragmentToRunSummaryFragment(
    val runTrackerPresenter: RunTrackerPresenter
  ) : NavDirections {
    override val actionId: Int get() = R.id.action_runTrackerMapFragment_to_runSummaryFragment

    /**
     * The getter builds a new Bundle on every read. Parcelable is tried before Serializable, so a
     * presenter implementing both is stored as a Parcelable, and one implementing neither makes
     * the getter throw.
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
    fun actionRunTrackerMapFragmentToRunSummaryFragment(runTrackerPresenter: RunTrackerPresenter):
        NavDirections =
        ActionRunTrackerMapFragmentToRunSummaryFragment(runTrackerPresenter)
  }
}
