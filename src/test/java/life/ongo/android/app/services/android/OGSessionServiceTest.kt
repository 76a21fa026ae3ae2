/*
 * Checks the session service that carries a player on while the app is out of the foreground. The
 * first test plays a three-item session through a SessionPlayerTest helper and sends the activity
 * to the background. It then builds the service from the intent the activity started and checks
 * the service's notification, its spoken cue and that the player resumes where the service left
 * off. The second test builds the service alone and counts the wake, wifi and player resources it
 * takes on create and gives back on destroy.
 */
package life.ongo.android.app.services.android

import android.app.Notification
import android.net.wifi.WifiManager
import android.speech.tts.TextToSpeech
import com.running.android.R
import life.ongo.android.app.ServerApplication
import life.ongo.android.app.fragments.session.SessionPlayerTest.Companion.element
import life.ongo.android.app.fragments.session.SessionPlayerTest.Companion.play
import life.ongo.android.app.fragments.session.SessionPlayerTest.Companion.player
import life.ongo.android.app.fragments.session.SessionPlayerTest.Companion.settle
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
import org.robolectric.shadows.ShadowPowerManager
import org.robolectric.shadows.ShadowTextToSpeech

@RunWith(RobolectricTestRunner::class)
@Config(application = ServerApplication::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class OGSessionServiceTest {
    @Test
    fun inTheBackgroundTheServicePlaysOnToTheReturnItemAndHandsThePositionBack() {
        ServerApplication.signInNextStart()
        // Two one-second countdowns followed by a quote, so the service has timed items to play
        // through.
        val controller = play(
            "background",
            element("breathe", "og.countdown", "Breathe", "content" to mapOf("duration" to 1.0)),
            element("listen", "og.countdown", "Listen", "content" to mapOf("duration" to 1.0)),
            element("read", "og.quote", "Read")
        )
        val player = controller.player()
        val app = RuntimeEnvironment.getApplication()

        // The app goes to the background with the session running
        controller.pause().stop()
        // The service start is expected once the activity stops, and settle waits for it.
        assertTrue(settle { shadowOf(app).peekNextStartedService() != null })
        val started = shadowOf(app).nextStartedService
        assertEquals(OGSessionService::class.java.name, started.component?.className)
        assertEquals("background", started.getStringExtra("sessionId"))
        // startCommand(0, 1) passes no flags and start id 1, together with the intent the activity
        // sent.
        val service = Robolectric.buildService(OGSessionService::class.java, started).create().startCommand(0, 1).get()
        assertTrue(settle { shadowOf(service).lastForegroundNotification != null })
        assertEquals("Session background", shadowOf(service).lastForegroundNotification.extras.getCharSequence(Notification.EXTRA_TITLE))

        val speech = ShadowTextToSpeech.getLastTextToSpeechInstance()
        // Calls the engine's init listener with SUCCESS so the service can speak.
        shadowOf(speech).onInitListener.onInit(TextToSpeech.SUCCESS)
        assertTrue(settle { shadowOf(speech).lastSpokenText == app.getString(R.string.session_tts_return_to_app) })

        controller.start().resume()
        // Back in the foreground, the player shows index 1, the position the service handed back.
        assertTrue(settle { player.viewPager.currentItem == 1 })
    }

    @Test
    fun theServiceKeepsTheDeviceAndWifiAwakeWhileItRunsAndReleasesThemAndItsPlayerAtTheEnd() {
        ServerApplication.signInNextStart()
        val app = RuntimeEnvironment.getApplication()
        val wifi = shadowOf(app.getSystemService(WifiManager::class.java))
        // Counts receivers for the volume-changed action, used here as the number of live players.
        fun players() = shadowOf(app).registeredReceivers.count { it.intentFilter.hasAction("android.media.VOLUME_CHANGED_ACTION") }
        // Only create runs, with no start command, so the locks and the player come from creation
        // alone.
        val service = Robolectric.buildService(OGSessionService::class.java).create()
        val wakeLock = ShadowPowerManager.getLatestWakeLock()
        assertTrue(wakeLock.isHeld)
        assertEquals(1, wifi.activeLockCount)
        assertEquals(1, players())

        // Destroying must release the wake lock, the wifi lock and the player's receiver.
        service.destroy()
        assertFalse(wakeLock.isHeld)
        assertEquals(0, wifi.activeLockCount)
        assertEquals(0, players())
    }
}
