/*
 * Describes the move from the treadmill tracker to the treadmill input screen, used when the
 * presenter reports Complete. The presenter travels under the key "presenter", which
 * TreadmillInputFragmentArgs.fromBundle expects.
 */
package life.ongo.android.app.fragments.run_tracker

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.running.android.R
import java.io.Serializable
import life.ongo.android.app.models.local.run_tracker.RunTrackerPresenter

class RunTrackerTreadmillFragmentDirections private constructor() {
  data class ActionRunTrackerTreadmillFragmentToRunTrackerTreadmillInputFragment(
    val presenter: RunTrackerPresenter
  ) : NavDirections {
    override val actionId: Int get() =
        R.id.action_runTrackerTreadmillFragment_to_runTrackerTreadmillInputFragment

    /**
     * A fresh Bundle is built on each read, trying Parcelable before Serializable. If the
     * presenter class implements neither, reading arguments throws instead of navigating without
     * it.
     */
    override val arguments: Bundle get() {
      val result = Bundle()
      if (Parcelable::class.java.isAssignableFrom(RunTrackerPresenter::class.java)) {
        result.putParcelable("presenter", this.presenter as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(RunTrackerPresenter::class.java)) {
        result.putSerializable("presenter", this.presenter as Serializable)
      } else {
        throw UnsupportedOperationException(RunTrackerPresenter::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }
  }

  companion object {
    /**
     * The factory returns the NavDirections interface, which hides the concrete action class from
     * callers.
     */
    fun actionRunTrackerTreadmillFragmentToRunTrackerTreadmillInputFragment(presenter:
        RunTrackerPresenter): NavDirections =
        ActionRunTrackerTreadmillFragmentToRunTrackerTreadmillInputFragment(presenter)
  }
}
