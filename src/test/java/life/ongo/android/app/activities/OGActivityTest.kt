/*
 * Drives the main screen against the server through its prompts and links: a password-creation
 * prompt, a maintenance notice, deep links from three sources, a missing page, and back on home.
 * Prompts are read from the snackbar's text view. A prompt's end is proven by recreating the
 * screen, waiting for the server to be asked again, and finding no snackbar. Deep links finish the
 * running screen, and deliver builds the one started in its place.
 */
package life.ongo.android.app.activities

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.EditText
import android.widget.TextView
import java.time.Duration
import app.listeners.ActionDispatcher
import app.listeners.CallbackDispatcher
import com.appsflyer.deeplink.DeepLink
import com.appsflyer.deeplink.DeepLinkResult
import com.onesignal.OSNotification
import com.onesignal.OSNotificationOpenedResult
import com.running.android.R
import life.ongo.android.app.MainScreen.launch
import life.ongo.android.app.ServerApplication
import life.ongo.android.app.ServerApplication.Companion.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import com.google.android.material.R as MaterialR

@RunWith(RobolectricTestRunner::class)
@Config(application = ServerApplication::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class OGActivityTest {
    @Test
    fun aFacebookAccountIsAskedToCreateAPasswordTheLinkOpensThatScreenAndOnceCreatedTheAskingStops() {
        // A null password gives an account without one, the case this prompt is about.
        val user = ServerApplication.server.addUser("facebook@example.com", null, "Fay", "Book")
        ServerApplication.signInNextStart("facebook@example.com")
        val screen = launch()
        val main = screen.get()

        val prompt = prompt(main)
        // The prompt text must hold exactly one clickable span; single() fails on none or several.
        assertEquals(main.getString(R.string.facebook_migration_message), prompt.text.toString())
        (prompt.text as Spanned).getSpans(0, prompt.text.length, ClickableSpan::class.java).single().onClick(prompt)
        assertEquals(R.id.createPasswordFragment, main.navController.currentDestination?.id)
        // The fields exist only once the fragment's view does, so the test waits before typing.
        assertTrue(idleUntil { main.findViewById<EditText>(R.id.password) != null })
        main.findViewById<EditText>(R.id.password).setText("new-password")
        main.findViewById<EditText>(R.id.passwordConfirm).setText("new-password")
        main.findViewById<View>(R.id.saveButton).performClick()
        // Success is read from the server's stored user, the same map addUser returned.
        assertTrue(idleUntil { user["password"] == "new-password" })

        // With a password now set, a fresh migration check must bring no prompt.
        assertNoPromptOnceAnswered(screen, "GET auth/migration")
    }

    @Test
    fun scheduledMaintenanceIsAnnouncedOnTheMainScreenUntilTheServerSaysThereIsNone() {
        ServerApplication.server.maintenance = mapOf("mode" to "scheduled", "message" to "Down for maintenance at noon")
        ServerApplication.signInNextStart()
        val screen = launch()

        assertEquals("Down for maintenance at noon", prompt(screen.get()).text.toString())
        // Switching the server to none before recreating proves the next fetch clears the notice.
        ServerApplication.server.maintenance = mapOf("mode" to "none", "message" to null)
        assertNoPromptOnceAnswered(screen, "GET config/maintenance")
    }

    @Test
    fun deepLinksFromIntentsAttributionAndPushesOpenTheirScreens() {
        ServerApplication.signInNextStart()
        // An ACTION_VIEW intent with the app's scheme goes to the running screen and lands on the
        // library.
        var main = deliver(launch(), Intent(Intent.ACTION_VIEW, Uri.parse("fitapp://library")))
        assertEquals(R.id.libraryFragment, main.get().navController.currentDestination?.id)

        val app = RuntimeEnvironment.getApplication()
        // The attribution callback starts the main activity through the application, read back
        // from the application's shadow.
        CallbackDispatcher(app, 9).onDeepLinking(DeepLinkResult(DeepLink.valueOf(mapOf("media_source" to "preview", "deep_link_value" to "tracks")), null))
        val attributed = shadowOf(app).nextStartedActivity
        assertEquals(OGActivity::class.java.name, attributed.component?.className)
        main = deliver(main, attributed)
        assertEquals(R.id.previewTracksFragment, main.get().navController.currentDestination?.id)

        // A notification whose only overridden field is its launch URL.
        val push = object : OSNotification() {
            override fun getLaunchURL() = "ongo://paywall"
        }
        ActionDispatcher(app, 3).notificationOpened(OSNotificationOpenedResult(push, null))
        main = deliver(main, shadowOf(app).nextStartedActivity)
        assertEquals(R.id.paymentFragment, main.get().navController.currentDestination?.id)
    }

    @Test
    fun aMacroCalculatorLinkWithoutAPageOnTheServerSaysItCantBeOpened() {
        // With no page URL on the server, the link has nowhere to go.
        ServerApplication.server.macroCalculatorUrl = null
        ServerApplication.signInNextStart()
        val main = launch()

        // Sent with newIntent rather than deliver, since this link neither finishes the screen nor
        // starts another.
        main.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("fitapp://macro-calc")))
        assertEquals("Unable to open macro calculator page.", prompt(main.get()).text.toString())
        assertEquals(null, shadowOf(main.get()).nextStartedActivity)
    }

    @Test
    fun backOnTheHomeScreenLeavesTheApp() {
        ServerApplication.signInNextStart()
        val main = launch().get()
        assertEquals(R.id.homeFragment, main.navController.currentDestination?.id)

        // Home is the start destination, so back finishes the activity instead of popping a
        // screen.
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }

    /**
     * The prompt once shown. A prompt an earlier start left up is dismissed first, which takes its
     * animation's time.
     */
    private fun prompt(main: OGActivity): TextView {
        // Each round advances the clock 100 ms, so a dismissing snackbar's animation can end
        // before the check.
        assertTrue(idleUntil {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            main.findViewById<TextView>(MaterialR.id.snackbar_text) != null
        })
        return main.findViewById(MaterialR.id.snackbar_text)
    }

    /** A new main screen in the same process (the screen made again) shows no prompt once the server has answered [request]. */
    private fun assertNoPromptOnceAnswered(screen: ActivityController<OGActivity>, request: String) {
        // Earlier requests are counted so that the wait below needs a new one after recreation.
        val asked = ServerApplication.server.requests.count { it == request }
        screen.recreate()
        assertTrue(idleUntil { ServerApplication.server.requests.count { it == request } > asked })
        // A second of idle time gives a late prompt the chance to appear before checking that none
        // did.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(null, screen.get().findViewById<TextView>(MaterialR.id.snackbar_text))
    }

    /**
     * An intent to the running main screen: a deep link starts the screen afresh in a new task,
     * with the link's screens stacked.
     */
    private fun deliver(main: ActivityController<OGActivity>, intent: Intent): ActivityController<OGActivity> {
        // The link makes the current activity finish, and its replacement carries the link.
        main.newIntent(intent)
        assertTrue(main.get().isFinishing)
        val next = Robolectric.buildActivity(OGActivity::class.java, shadowOf(main.get()).nextStartedActivity).setup()
        // Runs pending main-thread work so the new screen's navigation settles before callers read
        // its destination.
        shadowOf(Looper.getMainLooper()).idle()
        return next
    }
}
