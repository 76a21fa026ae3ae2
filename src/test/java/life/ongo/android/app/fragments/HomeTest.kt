/*
 * Checks the home screen of a signed-in start against the replacement server. Each test passes
 * homeCards as the seed to startSignedIn or launchSignedIn, which also seed the catalog, and then
 * reads the home list, taps a card, or checks where the navigation controller went. homeTexts
 * waits until the last expected card is bound and returns the row texts in screen order, which the
 * tests filter down to the cards they expect.
 */
package life.ongo.android.app.fragments

import androidx.recyclerview.widget.RecyclerView
import com.running.android.R
import life.ongo.android.app.ServerApplication
import life.ongo.android.app.ServerApplication.Companion.idleUntil
import life.ongo.android.app.activities.OGActivity
import life.ongo.android.app.fragments.HomeLibraryScreens.freeSessionId
import life.ongo.android.app.fragments.HomeLibraryScreens.launchSignedIn
import life.ongo.android.app.fragments.HomeLibraryScreens.premiumSessionId
import life.ongo.android.app.fragments.HomeLibraryScreens.rowTexts
import life.ongo.android.app.fragments.HomeLibraryScreens.shown
import life.ongo.android.app.fragments.HomeLibraryScreens.startSignedIn
import life.ongo.android.app.fragments.HomeLibraryScreens.tap
import life.ongo.android.app.fragments.HomeLibraryScreens.viewWithText
import life.ongo.android.app.utils.AuthUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowToast
import server.ReplacementServer

@RunWith(RobolectricTestRunner::class)
@Config(application = life.ongo.android.app.ServerApplication::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class HomeTest {
    /**
     * Adds the home content: a featured program whose two items reuse the catalog's free and
     * premium session ids, two link cards, and one notification.
     */
    private fun ReplacementServer.homeCards() {
        homeFeaturedProgram = mapOf("title" to "5K Plan", "items" to listOf(
            mapOf("objectId" to freeSessionId, "isPremium" to false, "title" to "Morning Run"),
            mapOf("objectId" to premiumSessionId, "isPremium" to true, "title" to "Hill Sprints")
        ))
        homeLinks += mapOf("_id" to "link-library", "content" to mapOf("title" to "Browse the library", "url" to "ongo://library"))
        // This card has no url, and the link test expects a tap on it to show the broken-link
        // toast instead of navigating.
        homeLinks += mapOf("_id" to "link-none", "content" to mapOf("title" to "Coming soon"))
        homeNotifications += mapOf("_id" to "note", "content" to mapOf("title" to "New program out"))
    }

    /** The texts of the home list's rows, top to bottom, once its last card is shown. */
    private fun homeTexts(main: OGActivity): List<String> {
        // Coming soon is the last card the tests expect, so once viewWithText finds it, the tall
        // layout pass has bound every row above it.
        assertNotNull(main.viewWithText("Coming soon"))
        // The cast needs the shown fragment's root view to be the list itself, and throws for any
        // other root.
        val list = main.shown()!!.requireView() as RecyclerView
        return rowTexts(list)
    }

    @Test
    fun homeShowsTheServersCardsUnderTheGreeting() {
        val main = startSignedIn { homeCards() }

        val cards = listOf("Welcome, Ada!", "5K Plan", "Morning Run", "Hill Sprints", main.getString(R.string.home_upsell_title),
            "Notifications", "New program out", "Browse the library", "Coming soon")
        // Filtering ignores any other text on the rows, but the equality still fails if a card is
        // missing, repeated or out of order.
        assertEquals(cards, homeTexts(main).filter { it in cards })
    }

    @Test
    fun aCardOpensItsInAppLinkAndACardWithoutALinkSaysItIsBroken() {
        val main = startSignedIn { homeCards() }

        // tap climbs from the matched text to the nearest ancestor that has a click listener, so
        // this presses the whole card.
        main.tap("Coming soon")
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.link_broken), ShadowToast.getTextOfLatestToast())
        main.tap("Browse the library")
        assertEquals(R.id.libraryFragment, main.navController.currentDestination?.id)
    }

    @Test
    fun startHereAndACarouselSessionOpenThatSessionsPreview() {
        val main = startSignedIn { homeCards() }

        // The first visible Start in a depth-first walk of the window is expected to belong to the
        // free session.
        main.tap(main.getString(R.string.start))
        assertEquals(freeSessionId, main.navController.currentBackStackEntry?.arguments?.getString("sessionId"))
        main.navController.popBackStack()
        main.tap("Hill Sprints")
        assertEquals(R.id.homeSessionPreviewFragment, main.navController.currentDestination?.id)
        assertEquals(premiumSessionId, main.navController.currentBackStackEntry?.arguments?.getString("sessionId"))
    }

    @Test
    fun dismissingTheUpsellCardRedrawsTheListWithoutIt() {
        val main = startSignedIn { homeCards() }
        val upsell = main.getString(R.string.home_upsell_title)
        assertNotNull(main.viewWithText(upsell))

        main.tap(main.getString(R.string.home_upsell_dismiss))

        // Waiting for the featured program first means the absence of the upsell is checked on the
        // redrawn rows.
        assertTrue(idleUntil { main.viewWithText("5K Plan") != null })
        assertNull(main.viewWithText(upsell))
    }

    @Test
    fun anEntitlementAnsweredAfterTheCardsRedrawsTheListWithTheUpsellRowAndEachCardOnce() {
        // The seed gets the new user's id, so the first entitlement answer differs from the one
        // the resume below brings.
        val screen = launchSignedIn { homeCards(); subscriptions.add(it) }
        val main = screen.get()
        assertNotNull(main.viewWithText("Coming soon"))

        // The subscription ran out; the main screen asks again when it comes back
        ServerApplication.server.subscriptions.clear()
        screen.pause().resume()
        assertTrue(idleUntil { AuthUtil.isEntitled.value == false })

        val upsell = main.getString(R.string.home_upsell_title)
        assertNotNull(main.viewWithText(upsell))
        // Once entitlement is false, the upsell sits above the notification and the links, and the
        // equality fails if the redraw left any of them twice.
        val cards = listOf(upsell, "New program out", "Browse the library", "Coming soon")
        assertEquals(cards, homeTexts(main).filter { it in cards })
    }
}
