/*
 * Rebuilds the summary screen's single required argument from a navigation Bundle, failing fast
 * instead of yielding a null presenter. It reads the key "runTrackerPresenter", the same key the
 * map and treadmill-input directions write.
 */
package life.ongo.android.app.fragments.run_tracker

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import life.ongo.android.app.models.local.run_tracker.RunTrackerPresenter

data class RunSummaryFragmentArgs(
  val runTrackerPresenter: RunTrackerPresenter
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): RunSummaryFragmentArgs {
      // Setting the class loader first lets the Bundle unmarshal the app's own presenter class
      // when it reads the value.
      bundle.setClassLoader(RunSummaryFragmentArgs::class.java.classLoader)
      val __runTrackerPresenter : RunTrackerPresenter?
      if (bundle.containsKey("runTrackerPresenter")) {
        if (Parcelable::class.java.isAssignableFrom(RunTrackerPresenter::class.java) ||
            Serializable::class.java.isAssignableFrom(RunTrackerPresenter::class.java)) {
          __runTrackerPresenter = bundle.get("runTrackerPresenter") as RunTrackerPresenter?
        } else {
          throw UnsupportedOperationException(RunTrackerPresenter::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but maps to null is rejected like a missing key, so fromBundle
        // never returns args built from null.
        if (__runTrackerPresenter == null) {
          throw IllegalArgumentException("Argument \"runTrackerPresenter\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"runTrackerPresenter\" is missing and does not have an android:defaultValue")
      }
      return RunSummaryFragmentArgs(__runTrackerPresenter)
    }
  }
}
