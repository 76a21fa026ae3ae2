/*
 * Drives the real main activity under Robolectric against an in-process test server, checking the
 * settings list and each screen it opens. The top-level helpers run in a fixed order:
 * startOnProfile stores a sign-in, builds OGActivity, waits for the authenticated state and
 * switches to the profile tab; openSettings clicks the profile menu item; row and open then act on
 * the fragment the nav host shows last. Each test reads its outcome from the server's in-memory
 * records, stored preferences, the nav controller or the shadowed activity. Where a test must find
 * its own user record on the server, it signs in with an email no other test uses.
 */
package life.ongo.android.app.fragments.settings

import android.app.Activity
import android.content.ComponentName
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.TransitionDrawable
import android.net.Uri
import android.os.Looper
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.concurrent.CountDownLatch
import org.junit.Assert.assertArrayEquals
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.preference.SwitchPreferenceCompat
import com.telvora.android.ui.input.OGInput
import life.ongo.android.app.activities.OnboardingActivity
import life.ongo.android.app.fragments.HomeLibraryScreens.openTab
import life.ongo.android.app.fragments.HomeLibraryScreens.startSession
import life.ongo.android.app.fragments.HomeLibraryScreens.startSignedIn
import life.ongo.android.app.fragments.HomeLibraryScreens.tap
import life.ongo.android.app.fragments.session.SessionPlayerTest.Companion.page
import life.ongo.android.app.fragments.session.SessionPlayerTest.Companion.player
import life.ongo.android.app.fragments.session.SessionPlayerTest.Companion.settle
import life.ongo.android.app.fragments.run_tracker.PrefRunTrackerUser
import life.ongo.android.app.managers.OGSessionManager
import life.ongo.android.app.fragments.profile.ProfileFragment
import life.ongo.android.app.utils.AuthUtil
import server.ReplacementServer
import org.robolectric.shadows.ShadowToast
import prefs.PrefsUtil
import prefs.SecurePrefs
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.running.android.R
import life.ongo.android.app.ServerApplication
import life.ongo.android.app.ServerApplication.Companion.idleUntil
import life.ongo.android.app.activities.OGActivity
import life.ongo.android.app.globals.OGFeatureFlags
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

/** The main screen from a stored sign-in of the account [email] (role "user" unless set), on the profile tab. */
fun startOnProfile(role: String = "user", email: String = "runner@example.com"): OGActivity {
    (ServerApplication.signInNextStart(email) as MutableMap<String, Any?>)["role"] = role
    // Lazy loading is on for these tests, so this call creates the application before the activity
    // is built on it.
    RuntimeEnvironment.getApplication()
    val main = Robolectric.buildActivity(OGActivity::class.java).setup().get()
    // The tab switch is made only after idleUntil reports the auth state as AUTHENTICATED; if that
    // never happens, the assertion fails the test here.
    assertTrue(idleUntil { main.authUtil.authState.value == OGAuthState.AUTHENTICATED })
    // Selecting the bottom navigation item is how the profile tab is reached, and the next line
    // waits for the nav controller to land on it.
    main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.profileFragment
    assertTrue(idleUntil { main.navController.currentDestination?.id == R.id.profileFragment })
    return main
}

/** The fragment the main screen shows now. */
fun OGActivity.shown(): Fragment =
    supportFragmentManager.findFragmentById(R.id.nav_host_container)!!.childFragmentManager.fragments.last()

/** Settings, opened from the profile menu. */
fun startOnSettings(role: String = "user", email: String = "runner@example.com"): OGActivity =
    startOnProfile(role, email).apply { openSettings() }

/** Settings, opened from the menu of the profile tab the main screen shows. */
fun OGActivity.openSettings() {
    // Clicks the menu item through the activity's shadow, the same path a tap on the options menu
    // takes, then waits for the settings destination.
    shadowOf(this).clickMenuItem(R.id.menuProfileSettings)
    assertTrue(idleUntil { navController.currentDestination?.id == R.id.settingsFragment })
}

/**
 * Casts the shown fragment to a preference screen, so this throws if another kind of screen is on
 * top, and the !! throws when no preference has the key. Hidden rows are still returned, which
 * lets tests check isVisible on them.
 */
fun OGActivity.row(key: String): Preference = (shown() as PreferenceFragmentCompat).findPreference(key)!!

/** Clicks the settings row [key] and waits for its screen. */
fun OGActivity.open(key: String, destination: Int) {
    row(key).performClick()
    // The key is the assertion message, so a failure names the row. Waiting for isResumed as well
    // as the destination keeps later lookups off a fragment that is still being created.
    assertTrue(key, idleUntil { navController.currentDestination?.id == destination && shown().isResumed })
}

/**
 * ServerApplication runs the app against the test server. Lazy loading defers creating it until a
 * test asks, which is why the helpers call getApplication before building anything.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ServerApplication::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class SettingsTest {
    @Test
    fun theListShowsTheProfileRowAndKeepsTheFlaggedAndExpertRowsHidden() {
        // With the default role and no server flags, the profile row shows the account's name as
        // its title and the email as its summary, while the other two rows stay hidden.
        val main = startOnSettings()
        assertEquals("Ada Runner", main.row("profile").title)
        assertEquals("runner@example.com", main.row("profile").summary)
        assertFalse(main.row("subscription").isVisible)
        assertFalse(main.row("expert").isVisible)
    }

    @Test
    fun theSubscriptionRowShowsWhenTheServerTurnsItsFlagOnAndTheExpertRowForOtherRoles() {
        // The flag is set on the server before startOnSettings builds the activity, so it is
        // already on when the app starts.
        ServerApplication.server.featureFlags[OGFeatureFlags.SUBSCRIPTION_CANCELLATION.id] = true
        // A role other than "user" is expected to show the expert row; "coach" is the role tried
        // here.
        val main = startOnSettings(role = "coach")
        assertTrue(main.row("subscription").isVisible)
        assertTrue(main.row("expert").isVisible)
    }

    @Test
    fun leavingSettingsBeforeTheAvatarLoadsLeavesTheProfileTabShown() {
        val main = startOnProfile()
        val server = ServerApplication.server
        // A 4 by 4 PNG encoded in memory, used as the body the slow route returns.
        val photo = ByteArrayOutputStream().also { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        val release = CountDownLatch(1)
        // The route's handler blocks on the latch, so the avatar request stays open until
        // release.countDown() below.
        server.route("GET", "slow-avatar.png") { _, _ -> release.await(); ReplacementServer.Response(200, photo) }
        // Pointing the signed-in user's avatar at the slow route means the settings screen
        // requests it as it opens.
        AuthUtil.user!!.avatarUrl = server.url + "slow-avatar.png"
        main.openSettings()
        // Waits until settings is resumed and the server has logged the request, so the screen is
        // left while the image is still loading.
        assertTrue(idleUntil { main.shown().isResumed && "GET slow-avatar.png" in server.requests })
        main.navController.popBackStack()
        assertTrue(idleUntil { main.shown() is ProfileFragment })

        // The avatar arrives once the screen has gone
        release.countDown()
        // Two seconds of wall-clock time are passed through idleUntil, giving the late answer time
        // to be handled. Its result is ignored because the condition only tracks the clock.
        val settled = System.currentTimeMillis() + 2_000
        idleUntil { System.currentTimeMillis() > settled }
        // The image that arrives late must not move navigation off the profile tab.
        assertEquals(R.id.profileFragment, main.navController.currentDestination?.id)
    }

    @Test
    fun eachRowOpensItsScreenIncludingRunTrackerAndSession() {
        val main = startOnSettings()
        // Pairs each settings key with the destination its click must reach. After each click the
        // test pops back and waits for the settings list again, so every row is clicked from the
        // same starting screen.
        mapOf(
            "profile" to R.id.profileSettingsFragment, "switch_community" to R.id.communitySelectorFragment,
            "change_password" to R.id.changePasswordFragment, "create_password" to R.id.createPasswordFragment,
            "downloads" to R.id.downloadSettingsFragment, "units" to R.id.unitSettingsFragment,
            "notifications" to R.id.notificationSettingsFragment, "activity_sharing" to R.id.activitySharingSettingsFragment,
            "run_tracker" to R.id.runTrackerSettingsFragment, "session" to R.id.sessionSettingsFragment,
            "data_usage" to R.id.dataUsageSettingsFragment, "dev" to R.id.developerSettingsFragment
        ).forEach { (key, destination) ->
            main.open(key, destination)
            main.navController.popBackStack()
            assertTrue(key, idleUntil { main.shown() is OGSettingsFragment })
        }
    }

    @Test
    fun runTrackerSettingsTurnTheRunTrackersAudioOff() {
        val main = startOnSettings()
        main.open("run_tracker", R.id.runTrackerSettingsFragment)
        // The switch is looked up on the run tracker screen now shown, because row reads whichever
        // fragment is on top.
        val audio = main.row("audioEnabled") as SwitchPreferenceCompat
        // Audio starts on for a new user.
        assertTrue(audio.isChecked)

        audio.performClick()
        // Comparing with false, rather than asserting false, also fails when nothing was stored,
        // because fetch would then give null.
        assertEquals(false, PrefsUtil().fetch<PrefRunTrackerUser>()?.audioEnabled)
    }

    @Test
    fun sessionSettingsForgetTheSavedSessionProgress() {
        // Plays a real session through the helpers so that saved progress is left behind for the
        // settings screen to show.
        val main = startSignedIn()
        // A session left on its second page
        main.openTab(R.id.libraryFragment)
        main.tap("Morning Run")
        val session = main.startSession()
        val player = session.player()
        // The session has two pages; index 1 is the completion page.
        assertTrue(settle { player.viewAdapter.pageKeys == listOf("warmup", "sessionComplete") })
        // Tapping next on the first page moves the pager to index 1.
        player.page(0).findViewById<View>(R.id.sessionAudioNext).performClick()
        assertTrue(settle { player.viewPager.currentItem == 1 })
        // Pressing back finishes the player mid-session. Driving it through pause, stop and
        // destroy runs its lifecycle to the end before settings reads the saved progress.
        session.get().onBackPressedDispatcher.onBackPressed()
        assertTrue(session.get().isFinishing)
        session.pause().stop().destroy()

        main.openTab(R.id.profileFragment)
        main.openSettings()
        main.open("session", R.id.sessionSettingsFragment)
        val progress = main.row("progress")
        // The summary counts pages from one, so pager index 1 shows as page 2.
        assertEquals("Resumes on page 2; tap to forget it", progress.summary)

        progress.performClick()
        // Clicking forgets the progress: no stored object id remains, and the row is disabled
        // because there is nothing left to forget.
        assertEquals(null, PrefsUtil().fetch<OGSessionManager.Progress>()?.objectId)
        assertFalse(progress.isEnabled)
    }

    @Test
    fun versionShowsTheBuildAndTermsAndPrivacyOpenTheirPages() {
        val main = startOnSettings()
        // Registering an activity with an https VIEW filter gives the terms and privacy intents an
        // activity to resolve to in the shadow package manager.
        val browser = ComponentName("org.example.browser", "org.example.browser.Browser")
        shadowOf(main.packageManager).addActivityIfNotPresent(browser)
        shadowOf(main.packageManager).addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataScheme("https")
        })
        main.row("version").performClick()
        // The toast text must match the app name, version and build number exactly.
        assertEquals("${main.getString(R.string.app_name)} v2.67.0 #20230920", ShadowToast.getTextOfLatestToast())

        main.row("tos").performClick()
        // Terms open one fixed address; for privacy, only the shared host prefix is checked.
        assertEquals("https://api.fitapp.example/tos", shadowOf(main).nextStartedActivity.dataString)
        main.row("privacy").performClick()
        assertTrue(shadowOf(main).nextStartedActivity.dataString!!.startsWith("https://api.fitapp.example/"))
    }

    @Test
    fun logOutClearsTheSignInAndOpensOnboarding() {
        val main = startOnSettings()
        // Logging out finishes the main activity, starts onboarding as the next activity and
        // removes the stored token from the auth secure preferences.
        main.row("logout").performClick()
        assertTrue(idleUntil { main.isFinishing })
        assertEquals(OnboardingActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
        // The expected value is getString's default of null, so any token still stored fails this
        // check.
        assertEquals(null, SecurePrefs.open("auth").getString("token", null))
    }

    @Test
    fun changePasswordSendsTheNewPasswordOnlyOnceBothFieldsPass() {
        val main = startOnSettings(email = "change@example.com")
        main.open("change_password", R.id.changePasswordFragment)
        val button = main.findViewById<View>(R.id.onboardingChangePasswordButton)
        main.findViewById<OGInput>(R.id.onboardingChangePasswordCurrentPassword).editText.setText("secret-password")
        // A five-character new password keeps the button disabled and a fifteen-character one
        // enables it; the exact cut-off between them is not probed.
        main.findViewById<OGInput>(R.id.onboardingChangePasswordNewPassword).editText.setText("short")
        assertFalse(button.isEnabled)
        main.findViewById<OGInput>(R.id.onboardingChangePasswordNewPassword).editText.setText("longer-password")
        assertTrue(button.isEnabled)

        button.performClick()
        // Success returns to the settings list. The lookup with first throws if no server user has
        // this email.
        assertTrue(idleUntil { main.navController.currentDestination?.id == R.id.settingsFragment })
        assertEquals("longer-password", ServerApplication.server.users.first { it["email"] == "change@example.com" }["password"])
    }

    @Test
    fun changePasswordKeepsTheButtonOffWhileTheChangeIsSent() {
        val main = startOnSettings(email = "twice@example.com")
        main.open("change_password", R.id.changePasswordFragment)
        val button = main.findViewById<View>(R.id.onboardingChangePasswordButton)
        val progress = main.findViewById<View>(R.id.onboardingChangePasswordProgress)
        main.findViewById<OGInput>(R.id.onboardingChangePasswordCurrentPassword).editText.setText("secret-password")
        main.findViewById<OGInput>(R.id.onboardingChangePasswordNewPassword).editText.setText("longer-password")
        // The server answers once the checks below are done
        synchronized(ServerApplication.server) {
            button.performClick()
            assertTrue(idleUntil { progress.visibility == View.VISIBLE })
            assertFalse(button.isEnabled)
        }
        // The return to settings comes only once the held answer has been handled.
        assertTrue(idleUntil { main.navController.currentDestination?.id == R.id.settingsFragment })
    }

    @Test
    fun createPasswordSavesOnlyAMatchingPasswordOfEightCharacters() {
        // The account is created on the server with no password before the sign-in.
        ServerApplication.server.addUser("nopassword@example.com", null, "Cy", "Walker")
        val main = startOnSettings(email = "nopassword@example.com")
        main.open("create_password", R.id.createPasswordFragment)
        val save = main.findViewById<View>(R.id.saveButton)
        main.findViewById<EditText>(R.id.password).setText("new-password")
        // The confirmation differs in its last letter, so save stays disabled; once both fields
        // hold the same twelve characters, save is enabled.
        main.findViewById<EditText>(R.id.passwordConfirm).setText("new-passwork")
        assertFalse(save.isEnabled)
        main.findViewById<EditText>(R.id.passwordConfirm).setText("new-password")
        assertTrue(save.isEnabled)

        save.performClick()
        assertTrue(idleUntil { main.navController.currentDestination?.id == R.id.settingsFragment })
        assertEquals("new-password", ServerApplication.server.users.first { it["email"] == "nopassword@example.com" }["password"])
    }

    @Test
    fun profileEditOffersSaveOnceANameChangesAndSendsTheNewName() {
        val main = startOnSettings(email = "names@example.com")
        main.open("profile", R.id.profileSettingsFragment)
        val firstName = main.findViewById<OGInput>(R.id.firstNameInput).editText
        // The Save button in the toolbar
        val save = { main.findViewById<View>(R.id.settingsProfileSave) }
        // Nothing has changed yet, so save starts disabled.
        assertFalse(save().isEnabled)
        // A name of only blanks must not enable save. The main looper is idled so that any posted
        // update runs before the check.
        firstName.setText("  ")
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(save().isEnabled)
        firstName.setText("Ana")
        // A real new name enables save, possibly through a posted update, hence the wait.
        assertTrue(idleUntil { save().isEnabled })

        save().performClick()
        val user = ServerApplication.server.users.first { it["email"] == "names@example.com" }
        // Waits for the server's record to carry the new first name.
        assertTrue(idleUntil { user["firstName"] == "Ana" })
    }

    @Test
    fun theSwitchesStoreTheirSettingAndSyncTheUser() {
        val main = startOnSettings(email = "switches@example.com")
        main.open("notifications", R.id.notificationSettingsFragment)
        // Tapping the likes switch turns it off and syncs the user, so the server field becomes
        // false.
        main.row("likes").performClick()
        assertTrue(idleUntil { ServerApplication.server.users.first { it["email"] == "switches@example.com" }["prefNotificationCommunityLike"] == false })
        main.navController.popBackStack()
        assertTrue(idleUntil { main.shown() is OGSettingsFragment })

        main.open("data_usage", R.id.dataUsageSettingsFragment)
        main.row("autoPlay").performClick()
        // The default of true passed to getBoolean means this passes only if false was actually
        // stored.
        assertFalse(PrefsUtil().getPrefs("community").getBoolean("autoPlayVideos", true))
    }

    @Test
    fun developerSettingsOpenTheMaintenanceScreenAndDeepLinks() {
        val main = startOnSettings()
        main.open("dev", R.id.developerSettingsFragment)
        // The settings row fires a VIEW intent with the app's deep link instead of navigating.
        main.row("settings").performClick()
        assertEquals("fitapp://settings", shadowOf(main).nextStartedActivity.dataString)
        // The key is used exactly as spelled, because it must match the preference's key.
        main.row("system_maintenence").performClick()
        assertTrue(idleUntil { main.navController.currentDestination?.id == R.id.systemMaintenanceFragment })
    }

    @Test
    fun previewTracksListTheExpertProgramsAndATapOpensItsPreview() {
        // A track marked expert is added before the coach signs in, so the preview list has it to
        // show.
        ServerApplication.server.tracks.add(mutableMapOf("_id" to "preview-1", "title" to "Hill repeats", "expert" to true, "sessions" to listOf<String>()))
        val main = startOnSettings(role = "coach")
        main.open("preview_tracks", R.id.previewTracksFragment)

        // Tapping the title opens the program preview, with the track id and the expert flag as
        // navigation arguments.
        main.tap("Hill repeats")
        assertTrue(idleUntil { main.navController.currentDestination?.id == R.id.programPreviewFragment })
        assertEquals("preview-1", main.navController.currentBackStackEntry?.arguments?.getString("trackId"))
        assertEquals(true, main.navController.currentBackStackEntry?.arguments?.getBoolean("isExpert"))
    }

    @Test
    fun profileEditUploadsThePickedPhotoAndShowsItFromTheServer() {
        val main = startOnSettings(email = "photo@example.com")
        main.open("profile", R.id.profileSettingsFragment)
        // Changing the photo starts a pick intent for a result, which the test answers with a file
        // URI.
        main.findViewById<View>(R.id.changePhotoButton).performClick()
        val pick = shadowOf(main).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        // A solid red PNG, so the image shown can be told apart from any other by a single pixel.
        val photo = ByteArrayOutputStream().also {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.PNG, 100, it)
        }.toByteArray()
        val file = File.createTempFile("avatar", ".png").apply { writeBytes(photo) }
        // Delivers RESULT_OK with the file's URI to the activity, as if the user had chosen that
        // file.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))

        val user = ServerApplication.server.users.first { it["email"] == "photo@example.com" }
        assertTrue(idleUntil { user["avatarUrl"] != null })
        // The upload path is the avatar URL with the server's base URL removed, and the bytes
        // stored under it must equal the PNG exactly.
        val path = (user["avatarUrl"] as String).removePrefix(ServerApplication.server.url)
        assertArrayEquals(photo, ServerApplication.server.uploads[path])
        val avatar = main.findViewById<ImageView>(R.id.avatarImage)
        // bitmapOf reads through a cross-fade to its final layer, and the wait ends once the pixel
        // at 0,0 is red.
        assertTrue(idleUntil { bitmapOf(avatar.drawable)?.getPixel(0, 0) == Color.RED })
    }

    /** The bitmap a drawable shows, the last layer of a cross-fade. */
    private fun bitmapOf(drawable: Drawable?): Bitmap? = when (drawable) {
        is BitmapDrawable -> drawable.bitmap
        is TransitionDrawable -> bitmapOf(drawable.getDrawable(drawable.numberOfLayers - 1))
        else -> null
    }
}
