package life.ongo.android.app.activities

import android.view.MenuItem
import androidx.navigation.navOptions
import com.google.android.material.navigation.NavigationBarView

/**
 * Opens the tab's screen, keeping the start destination of the graph at the bottom of the stack.
 */
internal class BottomNavigationSelectedListener(
	private val activity: OGActivity,
	private val graphStartId: Int
) : NavigationBarView.OnItemSelectedListener {
	override fun onNavigationItemSelected(item: MenuItem): Boolean {
		activity.navController.navigate(item.itemId, null, navOptions {
			popUpTo(graphStartId) { saveState = true }
			launchSingleTop = true
			restoreState = true
		})
		return true
	}
}
