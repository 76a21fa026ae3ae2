/*
 * Shows the onboarding layout and hands navigation to its nav host fragment. The action bar's
 * title and up arrow follow the current destination.
 */
package life.ongo.android.app.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.setupActionBarWithNavController
import com.running.android.R

/**
 * Sign-up and sign-in: landing, login, forgot password, create account and the onboarding paywall.
 */
class OnboardingActivity : AppCompatActivity() {
	lateinit var navController: NavController

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_onboarding)
		// setContentView must have created the nav host before this lookup; a missing fragment, or
		// one of another type, makes the cast throw.
		navController = (supportFragmentManager.findFragmentById(R.id.onboarding_nav_host) as NavHostFragment).navController
		setupActionBarWithNavController(navController)
	}

	/**
	 * Up first pops the nav back stack; the activity's default up handling runs only when
	 * navigateUp finds nothing to pop.
	 */
	override fun onSupportNavigateUp(): Boolean = navController.navigateUp() || super.onSupportNavigateUp()
}
