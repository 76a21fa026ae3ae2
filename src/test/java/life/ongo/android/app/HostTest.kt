package life.ongo.android.app

import app.di.AppComponent
import life.ongo.android.app.activities.OGActivity
import life.ongo.android.app.managers.OGSessionManager
import life.ongo.android.app.services.android.OGSessionService
import life.ongo.android.app.ServerApplication.Companion.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/** What the host does for the app: the process lifecycle is reported. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ServerApplication::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class HostTest {
    private val server get() = ServerApplication.server

    @Test
    fun aRunningSessionGoesOnInTheServiceWhenTheAppGoesToTheBackground() {
        ServerApplication.signInNextStart()
        server.sessions.add(mutableMapOf("_id" to "session-1", "title" to "Easy run", "elements" to listOf(
            mapOf("_id" to "element-1", "type" to "og.element.quote"))))
        val app = RuntimeEnvironment.getApplication() as OGApplication
        val manager = (OGApplication.ogComponent as AppComponent).workoutSessionViewModelProvider.get().sessionManager
        val screen = Robolectric.buildActivity(OGActivity::class.java).setup()
        manager.loadSession("session-1", null)
        assertTrue(idleUntil { manager.status.value == OGSessionManager.Status.RUNNING })

        screen.pause().stop()
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))

        val started = shadowOf(app).nextStartedService
        assertEquals(OGSessionService::class.java.name, started.component?.className)
        assertEquals("session-1", started.getStringExtra("sessionId"))
    }
}
