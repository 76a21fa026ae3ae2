/*
 * Checks the Community tab of a signed-in start: the feed, paging, refreshing, the search tip, the
 * search and its paywall, an opened post or question, likes and sharing. Each test first creates
 * members and content on the replacement server through CommunityTab's member, post, question and
 * call helpers, using a member's token. It then opens the app with open and drives the screens.
 * Rows, destinations and server state change asynchronously, so checks wait through awaitRow or
 * settle rather than reading at once, and server effects are read back from server.community.
 */
package life.ongo.android.app.fragments.community

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.running.android.R
import life.ongo.android.app.ServerApplication
import life.ongo.android.app.fragments.community.CommunityTab.awaitRow
import life.ongo.android.app.fragments.community.CommunityTab.call
import life.ongo.android.app.fragments.community.CommunityTab.dialog
import life.ongo.android.app.fragments.community.CommunityTab.member
import life.ongo.android.app.fragments.community.CommunityTab.open
import life.ongo.android.app.fragments.community.CommunityTab.post
import life.ongo.android.app.fragments.community.CommunityTab.question
import life.ongo.android.app.fragments.community.CommunityTab.row
import life.ongo.android.app.fragments.community.CommunityTab.server
import life.ongo.android.app.fragments.community.CommunityTab.settle
import life.ongo.android.app.fragments.community.CommunityTab.texts
import life.ongo.android.app.utils.AuthUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/** The feed, a post or question opened from it, and the search, from the Community tab of a signed-in start. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ServerApplication::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class CommunityFeedTest {
    /**
     * Creates 81 items on the server: the 80 posts, then a question.
     */
    @Test
    fun theFeedShowsPostsAndQuestionsAndLoadsTheNextPageAsItScrollsAlsoUnderAPostStillUploading() {
        val (_, token) = member()
        (1..80).forEach { post(token, "Run number $it") }
        // The question is created last, and the test expects it on the first page, so waiting for
        // its row confirms the first page has loaded.
        question(token, "Best shoes for trails?", "Mine wear out fast")
        val main = open()
        awaitRow(main, R.id.communityRecyclerView, "Best shoes for trails?")

        // The user's post waits for a validated network to upload, and heads the feed meanwhile
        CommunityTab.network(validated = false)
        CommunityTab.openCreate(main)
        main.findViewById<EditText>(R.id.communityShareTypePostEditText).setText("Still uploading")
        main.findViewById<android.view.View>(R.id.communityShareUploadButton).performClick()
        awaitRow(main, R.id.communityRecyclerView, "Still uploading")

        // The first page holds the pending post and 75 of the server's 81 items, the next page the other 6
        val list = main.findViewById<RecyclerView>(R.id.communityRecyclerView)
        // Scrolling to the last row is what makes the list ask for the next page.
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        // 83 is one more than the pending post plus the 81 server items, so the expected count
        // includes one row that is neither. The message shows the actual count on failure.
        assertTrue("${list.adapter!!.itemCount} rows", settle { list.adapter!!.itemCount == 83 })
        // The oldest post is expected only after the second page has arrived.
        awaitRow(main, R.id.communityRecyclerView, "Run number 1")
    }

    @Test
    fun pullToRefreshAndComingBackReloadTheFeed() {
        val (_, token) = member()
        post(token, "First light")
        val main = open()
        awaitRow(main, R.id.communityRecyclerView, "First light")

        // The post is created after the first load, so only the pull-to-refresh can bring it in.
        post(token, "Second wind")
        CommunityTab.refresh(main)
        awaitRow(main, R.id.communityRecyclerView, "Second wind")

        // Posted while the feed is shown, so it can appear only once returning from the detail
        // screen reloads the feed.
        post(token, "Third try")
        awaitRow(main, R.id.communityRecyclerView, "First light").performClick()
        assertTrue(settle { main.navController.currentDestination?.id == R.id.communityEntityDetailFragment })
        main.onBackPressed()
        awaitRow(main, R.id.communityRecyclerView, "Third try")
    }

    @Test
    fun theSearchTipShowsOnTheFirstVisitOnly() {
        // Keeping the tip open lets the test read the dialog shown on the first visit.
        val main = open(closeTip = false)
        assertTrue(main.getString(R.string.community_tip_search_title) in texts(dialog().window!!.decorView))
        dialog().findViewById<android.view.View>(R.id.actionButton).performClick()
        CommunityTab.arrive(main, R.id.communityFragment)

        val tabs = main.findViewById<BottomNavigationView>(R.id.bottom_navigation)
        // Leaving for Home and coming back is the second visit, on which no tip is expected.
        tabs.selectedItemId = R.id.homeFragment
        assertTrue(settle { main.navController.currentDestination?.id == R.id.homeFragment })
        tabs.selectedItemId = R.id.communityFragment
        CommunityTab.arrive(main, R.id.communityFragment)
        // A second of main-looper time lets anything the tab posts on arrival run before the
        // destination is checked.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        assertEquals(R.id.communityFragment, main.navController.currentDestination?.id)
    }

    @Test
    fun searchOpensThePaywallWhereTheCommunityTakesPaymentsFromAUserNotEntitledOrElseTheSearch() {
        val user = ServerApplication.signInNextStart()
        // The signed-in user joins a club, so the test can later switch to it from the same start.
        server.community.communities.add(mutableMapOf("_id" to "club-1", "name" to "Trail Club", "identifier" to "trail", "members" to listOf(user["_id"])))
        val main = open(user)
        // The search menu item depends on the entitlement, so the test waits for the answer before
        // pressing it.
        assertTrue(settle { AuthUtil.isEntitled.value == false })
        shadowOf(main).clickMenuItem(R.id.menuCommunitySearch)
        CommunityTab.arrive(main, R.id.paymentFragment)
        main.onBackPressed()
        CommunityTab.arrive(main, R.id.communityFragment)

        // With Trail Club chosen, the same user, still not entitled, reaches the search directly.
        CommunityTab.chooseCommunity(main, "Trail Club")
        shadowOf(main).clickMenuItem(R.id.menuCommunitySearch)
        CommunityTab.arrive(main, R.id.communitySearchFragment)
    }

    @Test
    fun aQuestionOpenedAfterAPostShowsTheQuestionItsAnswersItsLinkAndItsMenu() {
        val (sam, token) = member()
        val postId = post(token, "Hill repeats today")
        // A reply to the post, sent with the type the server stores for text comments.
        call(token, "POST", "community/posts/$postId/comments", mapOf("type" to "og.comment.text", "text" to "Nice work"))
        val questionId = question(token, "How do I pace a 10k?", "First race soon")
        call(token, "POST", "community/questions/$questionId/answers", mapOf("text" to "Start slow"))
        val main = open()

        awaitRow(main, R.id.communityRecyclerView, "Hill repeats today").performClick()
        awaitRow(main, R.id.communityEntityDetailRecyclerView, "Nice work")
        main.onBackPressed()
        awaitRow(main, R.id.communityRecyclerView, "How do I pace a 10k?").performClick()
        awaitRow(main, R.id.communityEntityDetailRecyclerView, "Start slow")
        // The header shows the question's description, which loads after the screen opens, so the
        // test waits for it.
        assertTrue(settle { main.findViewById<android.widget.TextView>(R.id.headerText).text == "First race soon" })
        assertEquals("How do I pace a 10k?", main.findViewById<android.widget.TextView>(R.id.headerTitle).text)

        main.findViewById<android.view.View>(R.id.copyLinkButton).performClick()
        val clip = (main.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text
        // The copied link is the app's question scheme followed by the question id.
        assertEquals("fitapp://question/$questionId", clip)
        assertTrue(settle { "Link Copied." in texts(main.window.decorView) })

        main.findViewById<android.view.View>(R.id.menuButton).performClick()
        // The menu dialog is expected to show the poster's first name followed by the word Member.
        assertTrue(settle { "${sam["firstName"]} Member" in texts(dialog().window!!.decorView) })
    }

    @Test
    fun likingAndUnlikingAreCountedOnTheServer() {
        val (_, token) = member()
        val postId = post(token, "Sunrise 5k")
        val main = open()

        val like = awaitRow(main, R.id.communityRecyclerView, "Sunrise 5k").findViewById<android.widget.CheckBox>(R.id.communityPostLikeButton)
        like.performClick()
        assertTrue(settle { server.community.likes[postId]?.size == 1 })
        // The row is looked up again on each try because the list may rebind it after the like.
        // The message shows the row's texts on failure.
        assertTrue("${texts(row(main, R.id.communityRecyclerView, "Sunrise 5k")!!)}", settle { "1 likes" in texts(row(main, R.id.communityRecyclerView, "Sunrise 5k")!!) })
        like.performClick()
        // Unliking may remove the post's entry or leave it empty, and both pass.
        assertTrue(settle { server.community.likes[postId].isNullOrEmpty() })
    }

    @Test
    fun searchFindsSortsAndFiltersPostsAndQuestionsAndOpensAResult() {
        val (_, token) = member()
        // A second member, whose like makes one post the most popular.
        val (_, other) = member("kim@example.com", "Kim")
        val quiet = post(token, "Tempo run on the track")
        val liked = post(token, "Track intervals")
        // All three items contain track in some case, and the count below expects all three, so
        // the search ignores case.
        question(token, "Track or road?", "Which is better")
        call(other, "POST", "community/posts/$liked/like")
        // A subscriber is entitled, so Search opens the search screen and not the paywall.
        val main = open(CommunityTab.subscriber())
        assertTrue(settle { AuthUtil.isEntitled.value == true })
        CommunityTab.click(main.findViewById(R.id.og_toolbar), "Search")
        CommunityTab.arrive(main, R.id.communitySearchFragment)

        val input = main.findViewById<EditText>(R.id.searchEditText)
        input.setText("track")
        // Sends the editor's search action, which is how the screen submits a query.
        input.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH)
        awaitRow(main, R.id.searchRecyclerView, "Track or road?")
        val count = main.findViewById<android.widget.TextView>(R.id.resultCount)
        assertTrue("count ${count.text}", settle { count.text.toString() == "3 results" })

        main.findViewById<android.view.View>(R.id.sortOrderLabel).performClick()
        // Chooses the second entry of the sort dialog, which the next check expects to be Most
        // popular.
        CommunityTab.pick(1)
        assertTrue(settle { main.findViewById<android.widget.TextView>(R.id.sortOrderLabel).text == "Most popular" })
        val results = main.findViewById<RecyclerView>(R.id.searchRecyclerView).adapter as life.ongo.android.app.adapters.community.CommunitySearchAdapter
        // Reads the adapter's list rather than the rows, because only the model gives the object
        // id of the first result.
        assertTrue(settle { results.currentList?.firstOrNull()?.communityEntityObj?.objectId == liked })

        // Turning questions off leaves the posts, so the question row goes and a post row stays.
        main.findViewById<android.view.View>(R.id.questionsToggle).performClick()
        assertTrue(settle { row(main, R.id.searchRecyclerView, "Track or road?") == null && row(main, R.id.searchRecyclerView, "Track intervals") != null })

        awaitRow(main, R.id.searchRecyclerView, "Tempo run on the track").performClick()
        assertTrue(settle { main.navController.currentDestination?.id == R.id.communityEntityFragment })
        // The result opens the entity screen with the tapped post's id as its entityId argument.
        assertEquals(quiet, main.navController.currentBackStackEntry?.arguments?.getString("entityId"))
    }

    @Test
    fun shareSendsTheServersLinkToTheShareSheetWhenItsFlagIsOn() {
        // The share button depends on this server flag, which is set before the app starts.
        server.featureFlags[life.ongo.android.app.globals.OGFeatureFlags.EXTERNAL_SHARE.id] = true
        val (_, token) = member()
        val postId = post(token, "Share this run")
        val main = open()

        val share = awaitRow(main, R.id.communityRecyclerView, "Share this run").findViewById<android.view.View>(R.id.communityShare)
        assertTrue(share.isShown)
        share.performClick()

        var chooser: Intent? = null
        // nextStartedActivity removes the intent it returns, so the closure keeps it for the
        // checks that follow.
        assertTrue(settle { shadowOf(main).nextStartedActivity?.also { chooser = it } != null })
        assertEquals(Intent.ACTION_CHOOSER, chooser!!.action)
        val send = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The shared text is the server's own story link for the post.
        assertEquals("${server.url}newsfeed-story/$postId", send.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun aSearchResultsVideoOpensTheVideoScreen() {
        val (_, token) = member()
        val file = server.community.resourceFiles.apply {
            // A video resource file on the server, with the same url for streaming and mobile
            // playback.
            add(mutableMapOf("_id" to "video-1", "type" to "og.video", "streamUrl" to "${server.url}videos/1.mp4", "mobileUrl" to "${server.url}videos/1.mp4"))
        }.last()
        // The third argument attaches the resource file to the post.
        post(token, "Watch my stride", file["_id"] as String)
        val main = open(CommunityTab.subscriber())
        assertTrue(settle { AuthUtil.isEntitled.value == true })
        CommunityTab.click(main.findViewById(R.id.og_toolbar), "Search")
        CommunityTab.arrive(main, R.id.communitySearchFragment)
        val input = main.findViewById<EditText>(R.id.searchEditText)
        input.setText("stride")
        input.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH)

        awaitRow(main, R.id.searchRecyclerView, "Watch my stride").findViewById<android.view.View>(R.id.communitySearchResultVideoButton).performClick()

        assertTrue(settle { main.navController.currentDestination?.id == R.id.communityVideoFragment })
        // The video screen gets the file's url as its videoUrl argument.
        assertEquals("${server.url}videos/1.mp4", main.navController.currentBackStackEntry?.arguments?.getString("videoUrl"))
    }
}
