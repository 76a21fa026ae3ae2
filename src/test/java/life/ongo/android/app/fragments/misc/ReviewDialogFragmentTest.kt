package life.ongo.android.app.fragments.misc

import android.os.Looper
import android.widget.RatingBar
import app.di.AppComponent
import com.running.android.R
import life.ongo.android.app.MainScreen.host
import life.ongo.android.app.MainScreen.shown
import life.ongo.android.app.MainScreen.start
import life.ongo.android.app.OGApplication
import life.ongo.android.app.ServerApplication
import life.ongo.android.app.managers.ReviewContext
import life.ongo.android.app.utils.AuthUtil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(RobolectricTestRunner::class)
@Config(application = ServerApplication::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ReviewDialogFragmentTest {
    @Test
    fun aLowRatingIsKeptShownInTheFeedbackDialogAndNotAskedForAgain() {
        AuthUtil.cachedToken = null
        ServerApplication.signInNextStart()
        val main = start()
        val reviewManager = (OGApplication.ogComponent as AppComponent).localStorageManagerProvider.get()
        reviewManager.requestReview(main.navController, ReviewContext.COMMUNITY_POST, "post-1")
        val stars = shown<ReviewDialogFragment>(host(main)).requireView().findViewById<RatingBar>(R.id.ratingBar)
        stars.onRatingBarChangeListener.onRatingChanged(stars, 3f, true)

        val feedback = shown<ReviewFeedbackDialogFragment>(host(main))
        assertEquals(R.id.communityReviewFeedbackDialogFragment, main.navController.currentDestination?.id)
        assertEquals(3f, feedback.requireView().findViewById<RatingBar>(R.id.ratingBar).rating)
        feedback.requireDialog().onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.homeFragment, main.navController.currentDestination?.id)

        reviewManager.requestReview(main.navController, ReviewContext.SESSION_COMPLETION, "session-1")
        assertEquals(R.id.homeFragment, main.navController.currentDestination?.id)
    }
}
