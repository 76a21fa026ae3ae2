/*
 * Robolectric tests of the library tab and the screens it leads to, run against the replacement
 * server behind ServerApplication. Each test starts signed in, opens the library with libraryOf or
 * library, and then taps shown texts and checks the navigation destination, the activities
 * started, the clipboard or the player. The block handed to startSignedIn changes the seeded
 * catalog tags or subscriptions before the start, and one test edits the server's catalog items
 * after the first load. The offline test stops that server and starts it again on its old port in
 * a finally block.
 */
package life.ongo.android.app.fragments.library

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.MediaItem
import com.running.android.R
import life.ongo.android.app.ServerApplication
import life.ongo.android.app.ServerApplication.Companion.idleUntil
import life.ongo.android.app.activities.OGActivity
import life.ongo.android.app.activities.SessionActivity
import life.ongo.android.app.fragments.HomeLibraryScreens.expertProgramId
import life.ongo.android.app.fragments.HomeLibraryScreens.freeSessionId
import life.ongo.android.app.fragments.HomeLibraryScreens.launchSignedIn
import life.ongo.android.app.fragments.HomeLibraryScreens.layOut
import life.ongo.android.app.fragments.HomeLibraryScreens.openTab
import life.ongo.android.app.fragments.HomeLibraryScreens.rowTexts
import life.ongo.android.app.fragments.HomeLibraryScreens.shown
import life.ongo.android.app.fragments.HomeLibraryScreens.startSignedIn
import life.ongo.android.app.fragments.HomeLibraryScreens.startSession
import life.ongo.android.app.fragments.HomeLibraryScreens.tap
import life.ongo.android.app.fragments.HomeLibraryScreens.viewWithText
import life.ongo.android.app.fragments.community.CommunityTab
import life.ongo.android.app.fragments.settings.openSettings
import life.ongo.android.app.fragments.session.SessionPlayerTest.Companion.player
import life.ongo.android.app.fragments.session.SessionPlayerTest.Companion.settle
import life.ongo.android.app.models.api.catalog.OGCatalogItemType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(RobolectricTestRunner::class)
@Config(application = ServerApplication::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class LibraryTest {
    /**
     * Opens the library tab and casts the shown fragment, so it throws if some other screen is in
     * front.
     */
    private fun libraryOf(main: OGActivity): LibraryFragment {
        main.openTab(R.id.libraryFragment)
        return main.shown() as LibraryFragment
    }

    /**
     * Waits until an activity start is queued, then takes it off the queue, so a later call sees
     * only starts after this one; the result is null if nothing was started by the end of the
     * wait.
     */
    private fun startedActivity(main: OGActivity): String? {
        idleUntil { shadowOf(main).peekNextStartedActivity() != null }
        return shadowOf(main).nextStartedActivity?.component?.className
    }

    @Test
    fun libraryListsTheCatalogAndPullToRefreshReloadsIt() {
        val main = startSignedIn()
        val library = libraryOf(main)
        assertNotNull(main.viewWithText("Morning Run"))
        assertNotNull(main.viewWithText("Running"))

        // The item is added after the first load, so it can only show up through the reload the
        // pull triggers.
        ServerApplication.server.catalogItems += mutableMapOf("_id" to java.util.UUID.randomUUID().toString(), "type" to "Single", "title" to "Cool Down", "isLibrary" to true)
        // Runs the swipe layout's refresh listener directly, as a pull does.
        CommunityTab.pull(library.binding.swipeRefresh)

        assertNotNull(main.viewWithText("Cool Down"))
    }

    /** The catalog's titles the library's list shows, top to bottom. */
    private fun shownTitles(main: OGActivity, library: LibraryFragment): List<String> {
        // Rows are bound only once laid out, so the list is laid out before its texts are read.
        main.layOut()
        val titles = listOf("Morning Run", "Hill Sprints", "5K Plan", "Trail Camp")
        // Keeps only the four catalog titles, in row order, so other texts the rows show do not
        // count.
        return rowTexts(library.binding.libraryRecyclerView).filter { it in titles }
    }

    @Test
    fun aTagChipNarrowsTheLibraryToItsItems() {
        val main = startSignedIn()
        val library = libraryOf(main)
        assertNotNull(main.viewWithText("Hill Sprints"))

        main.tap("Running")

        // The filter is applied asynchronously, so the list is polled until only Morning Run is
        // left.
        assertTrue(idleUntil { shownTitles(main, library) == listOf("Morning Run") })
    }

    @Test
    fun aTagChipScrolledIntoViewShowsOnlyASelectedTagAsSelected() {
        // Sixty more tags make the chip row longer than the screen, so scrolling it reuses chip
        // views.
        val main = startSignedIn { repeat(60) { catalogTags += mapOf("_id" to "tag$it", "name" to "Tag $it") } }
        libraryOf(main)
        main.tap("Running")
        val tags = main.findViewById<RecyclerView>(R.id.tagRecyclerView)
        val selected = { chip: View -> chip.findViewById<View>(R.id.catalogTagSelectedIcon).visibility == View.VISIBLE }
        // Waits until the Running chip is the first chip in the row and shows its selected icon.
        assertTrue(idleUntil { main.layOut(); rowTexts(tags).firstOrNull() == "Running" && selected(tags.getChildAt(0)) })

        // The chips scrolled out of view are bound again to the tags scrolled in
        repeat(20) { tags.scrollBy(200, 0) }
        main.layOut()

        // After 20 scrolls of 200 px the chips on screen belong to other tags, and none of them
        // may show the selected icon; mapping them to titles makes a failure name the wrong chips.
        val shownSelected = (0 until tags.childCount).map { tags.getChildAt(it) }.filter(selected)
        assertEquals(listOf<String>(), shownSelected.map { it.findViewById<TextView>(R.id.catalogTagTitle).text.toString() })
    }

    @Test
    fun searchShowsTheFoundPanelAndClearBringsTheWholeLibraryBack() {
        // The panel shows where no tag chips are
        val main = startSignedIn { catalogTags.clear() }
        // Waits for the first load to finish, so the search below does not race it.
        val library = library(main)

        library.binding.librarySearchInput.setText("sprints")
        // Setting the text alone does not search; the search runs on the IME search action.
        library.binding.librarySearchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH)

        assertNotNull(main.viewWithText(main.getString(R.string.library_search_results)))
        // Entries without an item are skipped, so only catalog titles are compared.
        assertTrue(idleUntil { library.viewModel.catalog.value?.mapNotNull { it.item?.title } == listOf("Hill Sprints") })
        main.tap(main.getString(R.string.library_search_clear))
        // Four is the whole seeded catalog, so clearing brings back every item.
        assertTrue(idleUntil { library.viewModel.catalog.value.orEmpty().mapNotNull { it.item }.size == 4 })
    }

    @Test
    fun aProgramOpensItsPreviewWithItsSessionsLinkStartAndVideoHeader() {
        val main = startSignedIn()
        libraryOf(main)

        main.tap("Trail Camp")
        assertNotNull(main.viewWithText("Hill Sprints"))
        main.tap(main.getString(R.string.program_preview_copy_link))
        val clipboard = main.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Copy link puts the program's id on the clipboard.
        assertEquals(expertProgramId, clipboard.primaryClip?.getItemAt(0)?.text)
        main.findViewById<View>(R.id.viewHeaderProgramPreviewImage).performClick()
        assertTrue(idleUntil { main.navController.currentDestination?.id == R.id.programVideoFragment })
        // Goes back from the video to the program preview before tapping start.
        main.navController.popBackStack()
        main.tap(main.getString(R.string.start))

        assertTrue(idleUntil { main.navController.currentDestination?.id == R.id.sessionPreviewFragment })
        // Starting the program opens the preview of its free session, passed as the sessionId
        // argument.
        assertEquals(freeSessionId, main.navController.currentBackStackEntry?.arguments?.getString("sessionId"))
    }

    /** Opens the program Trail Camp's video, once its player is set up. Its cover image, which it has none of, fails to load. */
    private fun programVideo(main: OGActivity): ProgramVideoFragment {
        libraryOf(main)
        main.tap("Trail Camp")
        main.findViewById<View>(R.id.viewHeaderProgramPreviewImage).performClick()
        assertTrue(idleUntil { main.navController.currentDestination?.id == R.id.programVideoFragment })
        // The video is ready once exactly one media item is set and playback is requested.
        return (main.shown() as ProgramVideoFragment).also { video ->
            assertTrue(idleUntil { video.exoPlayer.mediaItemCount == 1 && video.exoPlayer.playWhenReady })
        }
    }

    @Test
    fun aProgramsVideoIsSetUpWhenItsImageFailsToLoad() {
        programVideo(startSignedIn())
    }

    @Test
    fun aPausedProgramVideoShowsItsPlayerWhenTheAppComesBack() {
        val screen = launchSignedIn()
        // launchSignedIn returns the activity's controller, so the lifecycle can be driven below.
        val video = programVideo(screen.get())
        // A sound the server has stands in for the video, paused once ready
        video.exoPlayer.playWhenReady = false
        video.exoPlayer.setMediaItem(MediaItem.fromUri("${ServerApplication.server.url}media/warmup.wav"))
        video.exoPlayer.prepare()
        // The player view shows only once the paused media is prepared.
        assertTrue(settle { video.binding.programVideoPlayer.visibility == View.VISIBLE })

        // Sends the app to the background and brings it back.
        screen.pause().stop().start().resume()

        assertEquals(View.VISIBLE, video.binding.programVideoPlayer.visibility)
    }

    @Test
    fun eachShareFromASessionsPreviewOpensOneChooser() {
        val main = startSignedIn()
        libraryOf(main)
        // Opens the preview of the session Morning Run.
        main.tap("Morning Run")

        val started = mutableListOf<String?>()
        repeat(2) { taps ->
            main.tap(main.getString(R.string.preview_share))
            // Each round moves every queued start into the list, then waits for more starts than
            // earlier taps; a tap that opened two choosers would leave three entries and fail the
            // check below.
            idleUntil { generateSequence { shadowOf(main).nextStartedActivity }.mapTo(started) { it.action }.size > taps }
        }
        assertEquals(listOf(Intent.ACTION_CHOOSER, Intent.ACTION_CHOOSER), started)
    }

    @Test
    fun aFreeSessionsPreviewShowsItsElementsAndStartsTheSession() {
        val main = startSignedIn()
        libraryOf(main)

        main.tap("Morning Run")
        assertNotNull(main.viewWithText("Warm up"))
        main.tap(main.getString(R.string.session_mark_as_completed))
        // Marking the session as completed also starts the session activity.
        assertEquals(SessionActivity::class.java.name, startedActivity(main))
        main.tap(main.getString(R.string.start))
        assertEquals(SessionActivity::class.java.name, startedActivity(main))
    }

    @Test
    fun aPremiumSessionSendsAUserWhoIsNotEntitledToThePaywall() {
        val main = startSignedIn()
        libraryOf(main)

        main.tap("Hill Sprints")
        main.tap(main.getString(R.string.start))

        // Without a subscription, start goes to the payment screen.
        assertTrue(idleUntil { main.navController.currentDestination?.id == R.id.paymentFragment })
    }

    @Test
    fun aPremiumSessionStartsForAnEntitledUser() {
        // Adding the user's id to the subscriptions makes the user entitled.
        val main = startSignedIn { userId -> subscriptions += userId }
        libraryOf(main)

        main.tap("Hill Sprints")
        main.tap(main.getString(R.string.start))

        assertEquals(SessionActivity::class.java.name, startedActivity(main))
        // The preview stays the current destination while the session activity starts.
        assertEquals(R.id.sessionPreviewFragment, main.navController.currentDestination?.id)
    }

    private fun download(main: OGActivity, title: String) {
        main.tap(title)
        // Waits until the preview has loaded this very session, so the download button belongs to
        // it.
        assertTrue(idleUntil { (main.shown() as? SessionPreviewFragment)?.previewViewModel?.session?.title == title })
        main.findViewById<View>(R.id.downloadButton).performClick()
        // The status indicator shows as soon as the download is started.
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.downloadStatusIndicator).visibility)
        val button = main.findViewById<ImageView>(R.id.downloadButton)
        // The button's icon turns to the done drawable once the download completes.
        assertTrue(idleUntil { shadowOf(button.drawable).createdFromResId == R.drawable.ic_done })
    }

    @Test
    fun sessionsDownloadFromTheirPreviewsAreListedInSettingsAndPlayOfflineBehindThePremiumGate() {
        val main = startSignedIn()
        libraryOf(main)
        download(main, "Hill Sprints")
        main.onBackPressed()
        download(main, "Morning Run")
        main.onBackPressed()
        main.openTab(R.id.profileFragment)
        main.openSettings()
        main.tap("Downloads")
        assertNotNull(main.viewWithText("Morning Run"))
        // 4096 bytes divided by 1_000_000 gives 0.004096, the megabytes the completed text is
        // formatted with.
        assertNotNull(main.viewWithText(main.getString(R.string.settings_downloads_completed, 4096 / 1_000_000.0)))

        val server = ServerApplication.server
        val port = server.port
        // The port is kept so the server can come back on the same address.
        server.stop()
        try {
            main.openTab(R.id.libraryFragment)
            val library = main.shown() as LibraryFragment
            // The list shows the downloads alone once its diff is applied
            assertTrue(idleUntil { library.adapter.currentList.map { it.item?.type } == listOf(OGCatalogItemType.Download, OGCatalogItemType.Download) })
            main.tap("Hill Sprints")
            main.tap(main.getString(R.string.start))
            // A downloaded premium session is still gated offline.
            assertTrue(idleUntil { main.navController.currentDestination?.id == R.id.paymentFragment })

            // Pops back to the library, keeping the library itself on the stack.
            main.navController.popBackStack(R.id.libraryFragment, false)
            main.tap("Morning Run")
            assertNotNull(main.viewWithText("Warm up"))
            // Starts the downloaded free session and takes its player screen.
            val player = main.startSession().get().player()
            // The audio page plays its file from the device to the end and moves on
            assertTrue(settle { player.viewPager.currentItem == 1 })
        } finally {
            // Restarted even when an assertion fails, on the same port, so the server's address
            // stays as it was.
            server.start(port)
        }
    }

    /**
     * Reuses a library already in front, else opens the tab, then waits until its view model stops
     * loading.
     */
    private fun library(main: OGActivity) = (main.shown() as? LibraryFragment ?: libraryOf(main)).also { lib -> idleUntil { lib.viewModel.loading.value == false } }
}
