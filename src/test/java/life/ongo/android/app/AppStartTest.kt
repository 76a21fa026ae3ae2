/*
 * Checks that starting the app with a stored sign-in selects the default community and swaps the
 * stored token for a new one that the server ties to the same user.
 */
package life.ongo.android.app

import life.ongo.android.app.managers.OGCommunityManager
import life.ongo.android.app.utils.AuthUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(RobolectricTestRunner::class)
@Config(application = ServerApplication::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class AppStartTest {
    @Test
    fun startSeedsTheDefaultCommunityAndRefreshesTheStoredSignIn() {
        val user = ServerApplication.signInNextStart()
        val storedToken = ServerApplication.signIn!!.first

        // Creating the application here runs onCreate after the sign-in is stored.
        RuntimeEnvironment.getApplication()

        assertEquals("og.community.default", OGCommunityManager.currentCommunity?.identifier)
        assertTrue(ServerApplication.idleUntil { AuthUtil.cachedToken != null })
        // A cached token equal to the stored one would mean no refresh took place.
        assertNotEquals(storedToken, AuthUtil.cachedToken)
        assertEquals(user["_id"], ServerApplication.server.tokens[AuthUtil.cachedToken])
    }
}
