/*
 * Starts the main activity in three sign-in states and checks where each leads. With no sign-in or
 * a refused one, the activity finishes and starts onboarding; with an accepted one, it stays and
 * shows the tab bar.
 */
package life.ongo.android.app.activities

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.running.android.R
import life.ongo.android.app.ServerApplication
import life.ongo.android.app.ServerApplication.Companion.idleUntil
import life.ongo.android.app.models.local.auth.OGAuthState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import prefs.SecurePrefs

@RunWith(RobolectricTestRunner::class)
@Config(application = ServerApplication::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class LauncherTest {
    @Test
    fun signedOutStartLandsOnTheOnboardingLanding() {
        RuntimeEnvironment.getApplication()
        val main = Robolectric.buildActivity(OGActivity::class.java).setup().get()

        // The activity hands off by finishing; idleUntil runs the main looper until then, for up
        // to 30 seconds.
        assertTrue(idleUntil { main.isFinishing })
        val next = shadowOf(main).nextStartedActivity
        assertEquals(OnboardingActivity::class.java.name, next.component?.className)
        // Onboarding is built from the very intent the main activity started, so it sees the same
        // extras.
        val onboarding = Robolectric.buildActivity(OnboardingActivity::class.java, next).setup().get()
        assertEquals(R.id.onboardingLandingFragment, onboarding.navController.currentDestination?.id)
    }

    @Test
    fun aStoredSignInTheServerRefusesIsClearedAndLeadsToOnboarding() {
        // The token is stored directly, not through signInNextStart, so the server has never
        // issued it.
        ServerApplication.signIn = "revoked-token" to "someone"
        RuntimeEnvironment.getApplication()
        val main = Robolectric.buildActivity(OGActivity::class.java).setup().get()

        assertTrue(idleUntil { main.isFinishing })
        assertEquals(OnboardingActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
        // The refused token must also be gone from the auth preferences, not just skipped.
        assertEquals(null, SecurePrefs.open("auth").getString("token", null))
    }

    @Test
    fun signedInStartShowsTheMainScreenWithFourTabs() {
        ServerApplication.signInNextStart()
        RuntimeEnvironment.getApplication()
        val main = Robolectric.buildActivity(OGActivity::class.java).setup().get()

        // Waits for both the user fetch to reach the server and the auth state to settle, since
        // either can come first.
        assertTrue(idleUntil { "GET auth/me" in ServerApplication.server.requests && main.authUtil.authState.value == OGAuthState.AUTHENTICATED })
        assertFalse(main.isFinishing)
        val menu = main.findViewById<BottomNavigationView>(R.id.bottom_navigation).menu
        // Item ids are compared in order, so a reordered, missing or extra tab fails.
        assertEquals(
            listOf(R.id.homeFragment, R.id.libraryFragment, R.id.communityFragment, R.id.profileFragment),
            (0 until menu.size()).map { menu.getItem(it).itemId }
        )
        assertEquals(R.id.homeFragment, main.navController.currentDestination?.id)
    }
}
