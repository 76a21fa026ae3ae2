/*
 * Holds a goal row, with a compact flag kept for callers. The other-reason string is read from the
 * root view's resources on first use and then cached.
 */
package life.ongo.android.app.adapters.profile.holder

import android.content.res.Resources
import databinding.ViewProfileGoalBinding
import com.running.android.R

class ProfileGoalViewHolder(
    val binding: ViewProfileGoalBinding,
    val compact: Boolean
) : BaseProfileViewHolder(binding.root) {
    private val otherReason by lazy { resources.getString(R.string.profile_goal_other) }

    private val resources: Resources
        get() = binding.root.context.resources

    companion object {
        const val defaultIndex = 0
    }
}
