/*
 * Robolectric tests of the session player, plus the companion helpers that SessionPagesTest and
 * SessionSummaryTest import. A test puts a session's elements on ServerApplication's in-memory
 * server with addSession, starts SessionActivity through play, and then drives the SessionFragment
 * found by player. After each click, settle idles the main looper until the expected pager page,
 * view state or server data appears. The tests cover set rounds and progress, the info page,
 * streamed audio, retry after a failed load, resuming a half-played run, player release on close,
 * and how SessionColorIndicator draws.
 */
package life.ongo.android.app.fragments.session

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.RectF
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.running.android.R
import life.ongo.android.app.ServerApplication
import life.ongo.android.app.activities.SessionActivity
import life.ongo.android.app.fragments.HomeLibraryScreens
import life.ongo.android.app.managers.OGSessionManager
import life.ongo.android.app.view.SessionColorIndicator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = ServerApplication::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class SessionPlayerTest {
    /**
     * Read on each use, so every access goes to the server of the current ServerApplication.
     */
    private val server get() = ServerApplication.server

    @Before
    fun signIn() {
        // Runs before each test so the activity starts signed in.
        ServerApplication.signInNextStart()
    }

    @Test
    fun aSessionPlaysOnePagePerRoundOfItsSetsWithProgressAndInfoAndItsStreamedAudio() {
        // Serves silent audio under the name the cooldown element streams from.
        server.media["cooldown.wav"] = HomeLibraryScreens.silence()
        // Both set elements share the title "Circuit" and two rounds, so they are paged twice,
        // with "#2" keys for the second round.
        val player = play(
            "play-sets",
            element("warmup", "og.quote", "Warm up", "set" to mapOf("title" to "Circuit", "rounds" to 2)),
            element("plank", "og.countdown", "Plank", "set" to mapOf("title" to "Circuit", "rounds" to 2),
                "infoTitle" to "Hold it", "content" to mapOf("duration" to 30.0)),
            element("cooldown", "og.audio", "Cool down", "resourceFile" to mapOf("streamUrl" to "${server.url}media/cooldown.wav"))
        ).player()

        // Two rounds of the set, the last element and the completion page
        assertEquals(listOf("warmup", "plank", "warmup#2", "plank#2", "cooldown", "sessionComplete"), player.viewAdapter.pageKeys)
        // The indicator's scale; after the second round starts, the test expects a progress of
        // 300, half of it.
        assertEquals(600, player.viewIndicator.max)
        val binding = player.viewBinding
        assertEquals("Circuit", binding.sessionSetTextView.text)
        // The round label counts from 1 while the first round is shown.
        assertEquals("1 of 2", binding.sessionSetRoundsTextView.text)
        // Hidden on the warmup page, which has no infoTitle; on plank#2, which has one, it becomes
        // visible.
        assertEquals(View.GONE, binding.sessionSetInfoButton.visibility)

        player.page(0).findViewById<View>(R.id.sessionQuoteNext).performClick()
        assertTrue(settle { player.viewPager.currentItem == 1 })
        // Skip keeps the test from waiting out the 30 s countdown.
        player.page(1).findViewById<View>(R.id.sessionCountdownSkip).performClick()
        assertTrue(settle { player.viewPager.currentItem == 2 && binding.sessionSetRoundsTextView.text == "2 of 2" })
        assertTrue(settle { binding.sessionColorIndicator.progress == 300 })
        player.page(2).findViewById<View>(R.id.sessionQuoteNext).performClick()
        assertTrue(settle { player.viewPager.currentItem == 3 && binding.sessionSetInfoButton.visibility == View.VISIBLE })
        binding.sessionSetInfoButton.performClick()
        // The info page is a destination of the player's own nav graph.
        val navController = NavHostFragment.findNavController(player)
        assertEquals(R.id.activityElementInfoFragment, navController.currentDestination?.id)

        // Closed, the info page leaves the session on its page, in the run it was opened from
        shadowOf(Looper.getMainLooper()).idle()
        // The info page is shown as a dialog, and the looper idled just above lets it be created
        // before its close button is looked up.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.activityInfoClose).performClick()
        assertTrue(settle { navController.currentDestination?.id == R.id.sessionFragment })
        // Page 3 is plank#2, so closing the info page kept both the page and the round.
        assertEquals(3, player.viewPager.currentItem)
        // A single instance shows that opening and closing the info page did not start a new run.
        assertEquals(1, server.sessionInstances.count { it["sessionId"] == "play-sets" })

        // The audio page plays its file, streamed from the server, to the end and moves on
        player.page(3).findViewById<View>(R.id.sessionCountdownSkip).performClick()
        // Skipping plank#2 goes to cooldown (4); the audio plays to its end and moves on to the
        // completion page (5).
        assertTrue(settle { player.viewPager.currentItem == 5 })
        // The server logs requests as method and path, which shows the audio was fetched over the
        // network.
        assertTrue("GET media/cooldown.wav" in server.requests)
    }

    @Test
    fun aFailedLoadOffersRetryWhichLoadsTheSession() {
        // With no elements, play adds nothing, so the load fails against a session the server does
        // not have.
        val player = play("retry-later").player()
        assertTrue(settle { player.sessionManager.status.value == OGSessionManager.Status.ERROR })
        assertEquals(View.VISIBLE, player.viewBinding.sessionRetryButton.visibility)

        // The session is added only after the failure, so the retry must fetch it again.
        addSession("retry-later", element("only", "og.quote", "Only"))
        player.viewBinding.sessionRetryButton.performClick()
        assertTrue(settle { player.viewAdapter.pageKeys == listOf("only", "sessionComplete") })
        assertEquals(View.GONE, player.viewBinding.sessionRetryButton.visibility)
    }

    @Test
    fun aSessionLeftHalfWayOffersToResumeWhereItWasLeftWithTheAnswersThatLedThere() {
        fun levelIs(value: String) = "conditions" to listOf(mapOf("variable" to "level", "operator" to "eq", "value" to value))
        // In the first run, no level has been chosen yet, so "hard" is left out.
        val first = play(
            "resume-me",
            element("level", "og.multipleChoice", "Level?", "content" to mapOf("variable" to "level",
                "options" to listOf(mapOf("title" to "Easy", "value" to "easy"), mapOf("title" to "Hard", "value" to "hard")))),
            element("hard", "og.quote", "Sprints", levelIs("hard")),
            element("cooldown", "og.quote", "Cool down")
        )
        // run makes page, viewAdapter and viewPager refer to this first player.
        first.get().player().run {
            assertTrue(settle { viewAdapter.pageKeys == listOf("level", "cooldown", "sessionComplete") })
            // Child 1 of the options is "Hard"; choosing it inserts "hard" at index 1 and moves
            // there.
            page(0).findViewById<ViewGroup>(R.id.sessionMultipleChoiceOptions).getChildAt(1).performClick()
            assertTrue(settle { viewPager.currentItem == 1 && viewAdapter.pageKeys[1] == "hard" })
        }
        // Destroys the first activity halfway through, with the answer already given.
        first.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()

        // Without elements, play starts the session already on the server instead of adding a
        // second copy.
        val player = play("resume-me").player()
        // snackbarText returns null until the snackbar exists, so this waits for the resume offer.
        assertTrue(settle { snackbarText(player) != null })
        assertEquals("Would you like to resume from where you left off?", snackbarText(player))
        (player.requireActivity().findViewById<View>(com.google.android.material.R.id.snackbar_action)).performClick()
        // After the snackbar's action is tapped, the player reopens on the page it was left on and
        // flags the run as resumed.
        assertTrue(settle { player.viewPager.currentItem == 1 && player.sessionManager.resumed.value == true })
        assertEquals(listOf("level", "hard", "cooldown", "sessionComplete"), player.viewAdapter.pageKeys)
        val instances = server.sessionInstances.filter { it["sessionId"] == "resume-me" }
        // Each start creates its own instance: one for the first run and one for the resumed run.
        assertEquals(2, instances.size)
        // The new instance receives the earlier answer, so its variables rebuild the same path.
        assertTrue(settle { (instances.last()["variables"] as Map<*, *>)["level"] == "hard" })
    }

    @Test
    fun aClosedSessionReleasesItsPlayer() {
        val app = RuntimeEnvironment.getApplication()
        // Counts receivers for volume changes, so the number of registered receivers stands for
        // the live players.
        fun players() = shadowOf(app).registeredReceivers.count { it.intentFilter.hasAction("android.media.VOLUME_CHANGED_ACTION") }
        val before = players()
        val controller = play("close-me", element("only", "og.quote", "Only"))
        // Starting a session registers at least one more such receiver.
        assertTrue(players() > before)
        controller.pause().stop().destroy()
        // Destroying the activity must unregister every receiver the session added.
        assertEquals(before, players())
    }

    @Test
    fun theColourIndicatorFillsItsOwnWidthWhenLaidOutAfterItsColours() {
        val indicator = SessionColorIndicator(RuntimeEnvironment.getApplication())
        indicator.colorResources = listOf(R.color.ogPink, R.color.ogLightTeal, R.color.ogLightYellow)
        indicator.currentElementIndex = 1
        // Lays the indicator out 300 px wide and 10 px high; the drawn rectangles are in its own
        // coordinates, from 0 to 300.
        indicator.layout(40, 100, 340, 110)
        val canvas = Canvas(Bitmap.createBitmap(300, 10, Bitmap.Config.ARGB_8888))
        indicator.draw(canvas)
        val drawn = (0 until shadowOf(canvas).rectPaintHistoryCount).map { shadowOf(canvas).getDrawnRect(it).rect }
        // The three colours split the width into bands of 100 px each, followed by an empty
        // rectangle at the right edge and one more over the first band.
        assertEquals(listOf(RectF(0f, 0f, 100f, 10f), RectF(100f, 0f, 200f, 10f), RectF(200f, 0f, 300f, 10f),
            RectF(300f, 0f, 300f, 10f), RectF(0f, 0f, 100f, 10f)), drawn)

        // Fewer colours while no element is current
        indicator.currentElementIndex = -1
        // Drawing with one colour and no current element must not throw, because nothing is
        // asserted after the draw.
        indicator.colorResources = listOf(R.color.ogPink)
        indicator.draw(canvas)
    }

    /**
     * Returns null while no snackbar is in the activity's view tree.
     */
    private fun snackbarText(fragment: Fragment): CharSequence? =
        fragment.requireActivity().findViewById<TextView?>(com.google.android.material.R.id.snackbar_text)?.text

    companion object {
        /** Runs the main looper, its clock moving on, until [done] holds (background work posts to it), for at most 10 s. */
        fun settle(done: () -> Boolean): Boolean {
            // The deadline is wall-clock time, so slow background work gets up to 10 s.
            val end = System.currentTimeMillis() + 10_000
            while (System.currentTimeMillis() < end) {
                // Each pass moves the looper's clock on by 100 ms; for example, a 1 s countdown
                // ends after about ten passes.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                if (done()) return true
                // The short real sleep gives background threads time to post their results to the
                // looper.
                Thread.sleep(10)
            }
            // Callers wrap the result in assertTrue, so a timeout fails the test instead of
            // hanging it.
            return false
        }

        /**
         * The extra fields are added after _id, type and title, so a field with one of those keys
         * would replace it.
         */
        fun element(id: String, type: String, title: String, vararg fields: Pair<String, Any?>): Map<String, Any?> =
            mapOf("_id" to id, "type" to type, "title" to title) + fields

        fun addSession(id: String, vararg elements: Map<String, Any?>) {
            // Adds to the list without checking ids, so adding the same id twice leaves two
            // entries.
            ServerApplication.server.sessions.add(mutableMapOf("_id" to id, "title" to "Session $id", "elements" to elements.toList()))
        }

        /** Puts the session (if elements are given) on the server and starts it as the app does, until its pages are loaded. */
        fun play(id: String, vararg elements: Map<String, Any?>): ActivityController<SessionActivity> {
            // Called with no elements, play starts whatever the server has under that id, which
            // may be nothing.
            if (elements.isNotEmpty()) addSession(id, *elements)
            val app = RuntimeEnvironment.getApplication()
            // setup takes the activity through create, start and resume, as a launch would.
            val controller = Robolectric.buildActivity(SessionActivity::class.java, SessionActivity.newIntent(app, id)).setup()
            // The result is ignored, so play returns even if loading never ends; tests check the
            // status they expect themselves.
            settle { controller.get().player().sessionManager.status.value != OGSessionManager.Status.LOADING }
            return controller
        }

        /** The page the pager shows at [position]. */
        fun SessionFragment.page(position: Int): View =
            childFragmentManager.findFragmentByTag("f" + viewAdapter.getItemId(position))!!.requireView()

        /**
         * Throws a ClassCastException if the session_nav_host container does not hold a
         * NavHostFragment.
         */
        fun SessionActivity.navController() =
            (supportFragmentManager.findFragmentById(R.id.session_nav_host) as NavHostFragment).navController

        /**
         * Shorthand so tests can go from the controller straight to the player fragment.
         */
        fun ActivityController<SessionActivity>.player(): SessionFragment = get().player()

        /**
         * first throws if the nav host shows no SessionFragment, for example after the summary has
         * replaced it.
         */
        fun SessionActivity.player(): SessionFragment =
            (supportFragmentManager.findFragmentById(R.id.session_nav_host) as NavHostFragment).childFragmentManager.fragments
                .first { it is SessionFragment } as SessionFragment
    }
}
