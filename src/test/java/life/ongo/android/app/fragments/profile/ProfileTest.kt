/*
 * Profile timeline tests seed the in-process server with community posts, questions and
 * completed-session health data for a user, then start on the profile and inspect the
 * ProfileFragment's RecyclerView. row() waits until the adapter holds enough items, scrolls the
 * wanted position into view and waits for its view holder, because items outside the visible range
 * have no views. types() reads every item's view type from the adapter, so the whole layout can be
 * compared as a list. Beyond the user's own timeline, the tests follow refresh, navigation, goal
 * changes, another user's profile, deletion and a run recorded through RunTrackerTest.
 */
package life.ongo.android.app.fragments.profile

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import adapters.ProfileAdapter
import com.running.android.R
import life.ongo.android.app.ServerApplication
import life.ongo.android.app.ServerApplication.Companion.idleUntil
import life.ongo.android.app.activities.OGActivity
import life.ongo.android.app.fragments.HomeLibraryScreens.openTab
import life.ongo.android.app.fragments.community.CommunityTab
import life.ongo.android.app.fragments.run_tracker.RunTrackerTest
import life.ongo.android.app.fragments.settings.shown
import life.ongo.android.app.fragments.settings.startOnProfile
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog

/**
 * Read on each access so it always follows the current ServerApplication.server.
 */
private val server get() = ServerApplication.server

/** A timeline for [user]: a goal, a post and a question on one day and a completed session the day before. */
private fun seedTimeline(user: MutableMap<String, Any?>, goal: String = "run_farther") {
    // Every seeded id embeds the user's _id. For a user whose _id is abc the post is post-abc, so
    // several users seeded on one server get distinct entries.
    val id = user["_id"] as String
    // Written straight into the user map the server serves. The stored key run_farther is expected
    // to show as "Run farther".
    user["goal"] = goal
    // The post and the question share a day, with the question the later of the two. The timeline
    // lists the question first, at row 3, and the post after it, at row 4.
    server.community.posts.add(mutableMapOf("_id" to "post-$id", "ownerId" to id, "text" to "First 10k done", "createdAt" to "2026-12-15T08:00:00Z"))
    server.community.questions.add(mutableMapOf("_id" to "question-$id", "ownerId" to id, "title" to "Which shoes?",
        "description" to "For trails and roads alike, over long distances", "createdAt" to "2026-12-15T09:00:00Z"))
    // A completed session on an earlier day, linked to session-1, which a tap later opens.
    server.healthData.add(mutableMapOf("_id" to "done-$id", "owner" to id, "type" to "session", "title" to "Easy run",
        "sessionId" to "session-1", "endDate" to "2026-12-14T07:00:00Z"))
}

/**
 * The cast throws if the fragment on screen is not the profile, which fails the test at that
 * point.
 */
private fun OGActivity.timeline(): RecyclerView = (shown() as ProfileFragment).binding.recyclerView

/** The row at [position] of the timeline, scrolled into view. */
private fun OGActivity.row(position: Int): View {
    val list = timeline()
    // Waits until the adapter holds the position. Asking for a holder earlier would return null.
    assertTrue(idleUntil { list.adapter!!.itemCount > position })
    list.scrollToPosition(position)
    // After scrolling, layout still has to run before the holder exists, so this waits for it too.
    assertTrue(idleUntil { list.findViewHolderForAdapterPosition(position) != null })
    return list.findViewHolderForAdapterPosition(position)!!.itemView
}

/**
 * Reads every item's type from the adapter, including items that are off screen.
 */
private fun OGActivity.types(): List<Int> = timeline().adapter!!.let { a -> (0 until a.itemCount).map { a.getItemViewType(it) } }

@RunWith(RobolectricTestRunner::class)
@Config(application = ServerApplication::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ProfileTest {
    private fun signedInWithTimeline(email: String, seed: (userId: String) -> Unit = {}): Pair<MutableMap<String, Any?>, OGActivity> {
        // Reuses a user that already has this email, and otherwise adds one with fixed names that
        // the header assertions rely on.
        val user = server.users.firstOrNull { it["email"] == email } ?: server.addUser(email, "secret-password", "Ada", "Runner")
        seedTimeline(user)
        // Extra seeding runs after the default timeline and before the activity starts, so the
        // first load already includes it.
        seed(user["_id"] as String)
        return user to startOnProfile(email = email)
    }

    @Test
    fun theOwnTimelineShowsTheHeaderTheGoalAndEachDayAfterItsDate() {
        val (_, main) = signedInWithTimeline("timeline@example.com")
        // Seven items: header (1) + goal (1) + one day of a date row and two community entries (3)
        // + an earlier day of a date row and one completed session (2) = 7.
        assertTrue(idleUntil { main.timeline().adapter!!.itemCount == 7 })
        assertEquals(
            listOf(ProfileAdapter.TYPE_HEADER, ProfileAdapter.TYPE_GOAL, ProfileAdapter.TYPE_DATE, ProfileAdapter.TYPE_COMMUNITY,
                ProfileAdapter.TYPE_COMMUNITY, ProfileAdapter.TYPE_DATE, ProfileAdapter.TYPE_TRACK_COMPLETE),
            main.types()
        )
        assertEquals("Ada Runner", main.row(0).findViewById<TextView>(R.id.profileHeaderName).text.toString())
        assertEquals("Run farther", main.row(1).findViewById<TextView>(R.id.profileGoalText).text.toString())
        // The date row shows the community entries' day written out with the month's name.
        assertEquals("December 15, 2026", (main.row(2).findViewById<TextView>(R.id.profileTimelineDateLabel)).text.toString())
        assertEquals("Which shoes?", main.row(3).findViewById<TextView>(R.id.questionText).text.toString())
        assertEquals("First 10k done", main.row(4).findViewById<TextView>(R.id.questionText).text.toString())
        assertEquals("Easy run", main.row(6).findViewById<TextView>(R.id.profileTimelineCompleteTitle).text.toString())
    }

    @Test
    fun aPostEditedSinceTheTimelineLoadedShowsItsNewTextAfterAPull() {
        val (user, main) = signedInWithTimeline("edited@example.com")
        assertEquals("First 10k done", main.row(4).findViewById<TextView>(R.id.questionText).text.toString())
        // Edits the server's copy in place. The screen only shows the new text after a pull
        // triggers a reload.
        server.community.posts.first { it["_id"] == "post-${user["_id"]}" }["text"] = "First 21k done"
        CommunityTab.pull((main.shown() as ProfileFragment).binding.swipeRefreshLayout)
        assertTrue(idleUntil { main.row(4).findViewById<TextView>(R.id.questionText).text.toString() == "First 21k done" })
    }

    @Test
    fun aLongQuestionDescriptionExpandsFromItsToggle() {
        val (_, main) = signedInWithTimeline("expand@example.com")
        val row = main.row(3)
        val description = row.findViewById<TextView>(R.id.questionDescription)
        val toggle = row.findViewById<View>(R.id.questionDescriptionToggle)
        assertEquals("For trails and roads alike, over long distances", description.text.toString())
        // A long description starts collapsed to six lines. The toggle lifts the limit to
        // Int.MAX_VALUE and then hides itself.
        assertEquals(6, description.maxLines)

        toggle.performClick()
        assertEquals(Int.MAX_VALUE, description.maxLines)
        assertEquals(View.GONE, toggle.visibility)
    }

    @Test
    fun rowsOpenTheirPostAndQuestion() {
        val (user, main) = signedInWithTimeline("rows@example.com")
        // The post's screen is the community's; only the route to it is checked here
        main.row(4).performClick()
        // The post id reaches the detail screen as its entityId argument.
        assertEquals(R.id.communityEntityDetailFragment, main.navController.currentDestination?.id)
        assertEquals("post-${user["_id"]}", main.navController.currentBackStackEntry?.arguments?.getString("entityId"))
        // Pops back so the next tap starts from the profile again.
        main.navController.popBackStack()

        // The question is opened through its text view rather than by tapping the whole row.
        main.row(3).findViewById<View>(R.id.questionText).performClick()
        assertEquals("question-${user["_id"]}", main.navController.currentBackStackEntry?.arguments?.getString("entityId"))
        main.navController.popBackStack()
    }

    @Test
    fun aCompletedSessionOpensItsSessionThroughItsDeepLink() {
        val (_, main) = signedInWithTimeline("link@example.com")
        main.row(6).performClick()
        // The completed session's sessionId from the seed is passed on as the preview's argument.
        assertEquals(R.id.sessionPreviewFragment, main.navController.currentDestination?.id)
        assertEquals("session-1", main.navController.currentBackStackEntry?.arguments?.getString("sessionId"))
    }

    @Test
    fun choosingAGoalShowsTheNewGoalOnTheGoalCard() {
        val (user, main) = signedInWithTimeline("goal@example.com")
        main.row(1).performClick()
        assertTrue(idleUntil { main.navController.currentDestination?.id == R.id.profileGoalFragment })
        val options = main.findViewById<RecyclerView>(R.id.accountSetupGoalsRecycler)
        assertTrue(idleUntil { options.findViewHolderForAdapterPosition(0) != null })
        // Picks the first goal option. The expected stored key is lose_weight.
        options.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.accountSetupOptionButton).performClick()

        assertTrue(idleUntil { main.navController.currentDestination?.id == R.id.profileFragment })
        // Reads the same map the server holds, so the server's write of the new goal is visible
        // here.
        assertEquals("lose_weight", user["goal"])
        assertTrue(idleUntil { main.row(1).findViewById<TextView>(R.id.profileGoalText).text.toString() == "Lose weight" })
    }

    @Test
    fun anotherUsersProfileOpenedFromTheirReplyShowsTheirTimelineAndCanBeReportedAndBlocked() {
        // A second user with the same seeded timeline. A reply is posted with that user's token,
        // so the reply is shown under their name.
        val other = server.addUser("other@example.com", "secret-password", "Bo", "Trail")
        seedTimeline(other)
        CommunityTab.call(server.newToken(other), "POST", "community/posts/post-${other["_id"]}/comments",
            mapOf("type" to "og.comment.text", "text" to "Count me in"))
        val main = CommunityTab.open()
        CommunityTab.awaitRow(main, R.id.communityRecyclerView, "First 10k done").performClick()
        val reply = CommunityTab.awaitRow(main, R.id.communityEntityDetailRecyclerView, "Count me in")
        reply.findViewById<View>(R.id.communityAnswerUserName).performClick()
        // Tapping the reply's author name opens their profile. The test waits for the full seven
        // items before reading rows.
        assertTrue(idleUntil { main.shown() is ProfileFragment && main.timeline().adapter!!.itemCount == 7 })
        assertEquals("Bo Trail", main.row(0).findViewById<TextView>(R.id.profileHeaderName).text.toString())
        // On another user's timeline the delete control of a completed session is hidden.
        assertEquals(View.GONE, main.row(6).findViewById<View>(R.id.profileTimelineCompleteDelete).visibility)

        shadowOf(main).clickMenuItem(R.id.menuProfileReport)
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 0, 0)
        assertTrue(idleUntil { server.community.reports.any { it["entityId"] == other["_id"] && it["reason"] == "Spam" } })

        shadowOf(main).clickMenuItem(R.id.menuProfileBlock)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Blocks are kept per user on the server. It is enough that any user's block set contains
        // the other user's id.
        assertTrue(idleUntil { server.community.blocks.values.any { other["_id"] in it } })
    }

    @Test
    fun deletingACompletedSessionTakesItOffTheTimeline() {
        val (user, main) = signedInWithTimeline("delete@example.com")
        main.row(6).findViewById<View>(R.id.profileTimelineCompleteDelete).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The delete is work held behind a network constraint, which the host's network meets
        assertTrue(idleUntil { server.healthData.none { it["_id"] == "done-${user["_id"]}" } })
        // With the session gone, its day has no entries left, so its date row disappears too,
        // leaving five items.
        assertTrue(idleUntil {
            main.types() == listOf(ProfileAdapter.TYPE_HEADER, ProfileAdapter.TYPE_GOAL, ProfileAdapter.TYPE_DATE,
                ProfileAdapter.TYPE_COMMUNITY, ProfileAdapter.TYPE_COMMUNITY)
        })
    }

    @Test
    fun aRunFinishedAfterTheProfileWasOpenedShowsOnItWithoutAPullAndOpensItsSummary() {
        val (_, main) = signedInWithTimeline("run@example.com")
        assertTrue(idleUntil { main.timeline().adapter!!.itemCount == 7 })
        // An outdoor run from a session's run page, started and stopped
        RunTrackerTest().run {
            start()
            // First mode is the outdoor run. Resume starts it and stop ends it, with no location
            // fixes sent in between.
            listOf(R.id.firstModeButton, R.id.resumeButton, R.id.stopButton).forEach { click(it) }
        }
        assertTrue(idleUntil { server.runs.isNotEmpty() })

        main.openTab(R.id.homeFragment)
        // Switching tabs away and back is the only trigger here, since no swipe refresh is
        // performed.
        main.openTab(R.id.profileFragment)
        // The new run is the newest entry, so it comes right after header, goal and its date row,
        // at position 3.
        assertTrue(idleUntil { main.types().getOrNull(3) == ProfileAdapter.TYPE_WORKOUT_RUN })
        main.row(3).performClick()
        assertTrue(idleUntil { main.navController.currentDestination?.id == R.id.profileRunSummaryFragment })
    }
}
