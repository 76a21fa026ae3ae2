/*
 * Builds typed navigation actions that leave the profile screen. Each companion factory wraps its
 * String arguments in a private data class implementing NavDirections. Its actionId names the
 * graph action, and its arguments getter builds a fresh Bundle on every read. Callers get back
 * only the NavDirections interface.
 */
package life.ongo.android.app.fragments.profile

import android.os.Bundle

import androidx.navigation.NavDirections

import com.running.android.R

/**
 * The private constructor leaves the companion factories as the only entry point; the outer class
 * is never instantiated.
 */
class ProfileFragmentDirections private constructor() {
  /**
   * As a data class, two actions with equal entityId and type compare and hash as equal.
   */
  private data class ActionProfileFragmentToCommunityEntityDetailFragment(
    val entityId: String,
    val type: String
  ) : NavDirections {
    override val actionId: Int =
        R.id.action_profileFragment_to_communityEntityDetailFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The Bundle keys are the argument names the destination reads, so they must not change on
        // one side alone.
        result.putString("entityId", this.entityId)
        result.putString("type", this.type)
        return result
      }
  }

  private data class ActionProfileFragmentToProfileRunSummaryFragment(
    val workoutId: String
  ) : NavDirections {
    override val actionId: Int =
        R.id.action_profileFragment_to_profileRunSummaryFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // ProfileRunSummaryFragmentArgs.fromBundle requires exactly this "workoutId" key, so
        // renaming it here makes that lookup throw.
        result.putString("workoutId", this.workoutId)
        return result
      }
  }

  private data class ActionProfileFragmentToSessionSummaryFragment(
    val sessionCompleteId: String
  ) : NavDirections {
    override val actionId: Int =
        R.id.action_profileFragment_to_sessionSummaryFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("sessionCompleteId", this.sessionCompleteId)
        return result
      }
  }

  companion object {
   fun actionProfileFragmentToCommunityEntityDetailFragment(entityId: String,
      type: String): NavDirections =
        ActionProfileFragmentToCommunityEntityDetailFragment(entityId, type)

   fun actionProfileFragmentToProfileRunSummaryFragment(workoutId: String):
      NavDirections = ActionProfileFragmentToProfileRunSummaryFragment(workoutId)

   fun actionProfileFragmentToSessionSummaryFragment(sessionCompleteId: String):
      NavDirections = ActionProfileFragmentToSessionSummaryFragment(sessionCompleteId)
  }
}
