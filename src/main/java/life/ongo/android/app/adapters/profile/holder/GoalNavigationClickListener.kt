/*
 * Click listener that moves from the profile screen to the profile goal screen, finding the
 * navigation controller from the clicked view and routing through NavigationUtil.safeNavigate.
 */
package life.ongo.android.app.adapters.profile.holder

import android.view.View
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.Navigation
import com.running.android.R
import life.ongo.android.app.utils.NavigationUtil

class GoalNavigationClickListener :
    View.OnClickListener {
    override fun onClick(v: View) {
        val action = ActionOnlyNavDirections(R.id.action_profileFragment_to_profileGoalFragment)
        NavigationUtil.safeNavigate(Navigation.findNavController(v), action)
    }
}
