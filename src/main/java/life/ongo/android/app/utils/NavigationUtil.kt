package life.ongo.android.app.utils

import androidx.navigation.NavController
import androidx.navigation.NavDirections

/**
 * The app's navigation helpers.
 */
object NavigationUtil {
    /**
     * Follows [directions] unless the current destination has no such action, as after a second
     * quick tap that already left the screen.
     */
    @JvmStatic
    fun safeNavigate(navController: NavController, directions: NavDirections) {
        val destination = navController.currentDestination ?: return
        if (destination.getAction(directions.actionId) != null || navController.graph.findNode(directions.actionId) != null) {
            navController.navigate(directions)
        }
    }
}
