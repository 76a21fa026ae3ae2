package androidx.compose.foundation.layout

import androidx.navigation.NavController
import androidx.navigation.NavDirections

/**
 * The app's navigation helpers.
 */
object e_2 {
    /**
     * Follows [directions] unless the current destination has no such action, as after a second
     * quick tap that already left the screen.
     */
    @JvmStatic
    fun f0(navController: NavController, directions: NavDirections) {
        val destination = navController.currentDestination ?: return
        if (destination.getAction(directions.actionId) != null || navController.graph.findNode(directions.actionId) != null) {
            navController.navigate(directions)
        }
    }
}
