/*
 * Plays a session whose middle pages depend on a yes/no answer and checks the run from start to
 * end. The test uses the helpers in SessionPlayerTest's companion: play stores the session on the
 * in-memory server and starts SessionActivity, page finds a pager page, and settle runs the main
 * looper until a condition holds. Answering "no" must insert the rest countdown into the page list
 * and store the answer on the server's session instance. Completing the run must open the summary
 * and leave a health record with one count log and one mindfulness-duration record.
 */
package life.ongo.android.app.fragments.session

import com.running.android.R
import life.ongo.android.app.ServerApplication
import life.ongo.android.app.fragments.session.SessionPlayerTest.Companion.element
import life.ongo.android.app.fragments.session.SessionPlayerTest.Companion.navController
import life.ongo.android.app.fragments.session.SessionPlayerTest.Companion.page
import life.ongo.android.app.fragments.session.SessionPlayerTest.Companion.play
import life.ongo.android.app.fragments.session.SessionPlayerTest.Companion.player
import life.ongo.android.app.fragments.session.SessionPlayerTest.Companion.settle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(RobolectricTestRunner::class)
@Config(application = ServerApplication::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class SessionPagesTest {
    @Test
    fun anAnswerChangesThePathAndTheCompletedRunCarriesItsLogsAndMindfulTime() {
        ServerApplication.signInNextStart()
        // Builds a conditions field that keeps an element only while the variable ready equals
        // value; before any answer, neither "go" nor "rest" is among the page keys.
        fun readyIs(value: String) = "conditions" to listOf(mapOf("variable" to "ready", "operator" to "eq", "value" to value))
        val controller = play(
            "path",
            element("ready", "og.yesno", "Ready?", "content" to mapOf("variable" to "ready")),
            element("go", "og.quote", "Go", readyIs("true")),
            element("rest", "og.countdown", "Rest", readyIs("false"), "content" to mapOf("duration" to 1.0)),
            element("reps", "og.counter", "Reps")
        )
        // The page list holds only the yes/no page, the unconditional counter and the completion
        // page, since ready has no value yet.
        val player = controller.player()
        assertEquals(listOf("ready", "reps", "sessionComplete"), player.viewAdapter.pageKeys)

        // Tapping No sets ready to false, so "rest" is inserted at index 1 and "go" stays out.
        player.page(0).findViewById<android.view.View>(R.id.sessionNoButton).performClick()
        assertTrue(settle { player.viewPager.currentItem == 1 })
        assertEquals(listOf("ready", "rest", "reps", "sessionComplete"), player.viewAdapter.pageKeys)
        // last picks the newest instance of this session, the one the answer was written to.
        val instance = ServerApplication.server.sessionInstances.last { it["sessionId"] == "path" }
        assertEquals(mapOf("ready" to false), instance["variables"])

        // The countdown runs out and moves on by itself
        assertTrue(settle { player.viewPager.currentItem == 2 })
        // The counter waits for a tap instead of advancing on its own, so its Next button ends the
        // reps page.
        player.page(2).findViewById<android.view.View>(R.id.sessionCounterNext).performClick()
        assertTrue(settle { player.viewPager.currentItem == 3 })
        player.page(3).findViewById<android.view.View>(R.id.sessionCompleteButton).performClick()

        // The summary opens (its rating prompt over it)
        assertTrue(settle { runCatching { controller.get().navController().getBackStackEntry(R.id.sessionCompleteFragment) }.isSuccess })
        // The health record is linked to the run by instanceId, not by session id.
        val record = ServerApplication.server.healthData.last { it["instanceId"] == instance["_id"] }
        // Only the counter left an activity log; the yes/no, countdown and completion pages added
        // none.
        assertEquals(listOf("count"), (record["activityLogs"] as List<*>).map { (it as Map<*, *>)["type"] })
        // single fails unless exactly one record was written.
        val mindful = (record["records"] as List<*>).single() as Map<*, *>
        assertEquals("og.health.mindfulness-duration", mindful["type"])
    }
}
