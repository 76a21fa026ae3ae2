/*
 * Reads the run summary screen's one required argument, workoutId, out of a Bundle. It holds that
 * argument with value equality, hashing and toString based on workoutId alone.
 */
package life.ongo.android.app.fragments.profile

import android.os.Bundle

import androidx.navigation.NavArgs

class ProfileRunSummaryFragmentArgs(
  val workoutId: String
) : NavArgs {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other == null || this::class != other::class) return false

    other as ProfileRunSummaryFragmentArgs

    if (workoutId != other.workoutId) return false

    return true
  }

  override fun hashCode(): Int = workoutId.hashCode()

  override fun toString(): String =
      "ProfileRunSummaryFragmentArgs(workoutId=$workoutId)"

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ProfileRunSummaryFragmentArgs {
      // The bundle's class loader is set to this app's loader before any value is read from it.
      bundle.classLoader = ProfileRunSummaryFragmentArgs::class.java.classLoader
      val __workoutId : String
      // A missing key and a key holding null both throw IllegalArgumentException with different
      // messages, so an instance never holds a null workoutId.
      if (bundle.containsKey("workoutId")) {
        __workoutId = bundle.getString("workoutId") ?:
            throw IllegalArgumentException("Argument \"workoutId\" is marked as non-null but was passed a null value.")
      } else {
        throw IllegalArgumentException("Required argument \"workoutId\" is missing and does not have an android:defaultValue")
      }
      return ProfileRunSummaryFragmentArgs(__workoutId)
    }
  }
}
