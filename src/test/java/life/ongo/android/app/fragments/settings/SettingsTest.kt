package life.ongo.android.app.fragments.settings

import androidx.fragment.app.Fragment
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.running.android.R
import life.ongo.android.app.ServerApplication
import life.ongo.android.app.ServerApplication.Companion.idleUntil
import life.ongo.android.app.activities.OGActivity
import life.ongo.android.app.globals.OGFeatureFlags
import life.ongo.android.app.models.local.auth.OGAuthState
import life.ongo.android.app.utils.AuthUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/** The main screen from a stored sign-in of [user] (role "user" unless set), on the profile tab. */
fun startOnProfile(role: String = "user"): OGActivity {
    AuthUtil.cachedToken = null
    (ServerApplication.signInNextStart() as MutableMap<String, Any?>)["role"] = role
    RuntimeEnvironment.getApplication()
    val main = Robolectric.buildActivity(OGActivity::class.java).setup().get()
    assertTrue(idleUntil { main.authUtil.authState.value == OGAuthState.AUTHENTICATED })
    main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.profileFragment
    assertTrue(idleUntil { main.navController.currentDestination?.id == R.id.profileFragment })
    return main
}

/** The fragment the main screen shows now. */
fun OGActivity.shown(): Fragment =
    supportFragmentManager.findFragmentById(R.id.nav_host_container)!!.childFragmentManager.fragments.last()

/** Settings, opened from the profile menu. */
fun startOnSettings(role: String = "user"): OGActivity {
    val main = startOnProfile(role)
    shadowOf(main).clickMenuItem(R.id.menuProfileSettings)
    assertTrue(idleUntil { main.navController.currentDestination?.id == R.id.settingsFragment })
    return main
}

fun OGActivity.row(key: String): Preference = (shown() as PreferenceFragmentCompat).findPreference(key)!!

@RunWith(RobolectricTestRunner::class)
@Config(application = ServerApplication::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class SettingsTest {
    @Before
    fun reset() {
        ServerApplication.server.featureFlags.clear()
    }

    @Test
    fun theListShowsTheProfileRowAndKeepsTheFlaggedAndExpertRowsHidden() {
        val main = startOnSettings()
        assertEquals("Ada Runner", main.row("profile").title)
        assertEquals("runner@example.com", main.row("profile").summary)
        assertFalse(main.row("subscription").isVisible)
        assertFalse(main.row("expert").isVisible)
    }

    @Test
    fun theSubscriptionRowShowsWhenTheServerTurnsItsFlagOnAndTheExpertRowForOtherRoles() {
        ServerApplication.server.featureFlags[OGFeatureFlags.SUBSCRIPTION_CANCELLATION.id] = true
        val main = startOnSettings(role = "coach")
        assertTrue(main.row("subscription").isVisible)
        assertTrue(main.row("expert").isVisible)
    }
}
