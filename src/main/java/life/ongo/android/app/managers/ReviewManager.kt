package life.ongo.android.app.managers

import android.content.Context
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import com.google.android.play.core.review.ReviewManagerFactory
import com.running.android.R
import prefs.PrefsUtil

/**
 * Asks the user to rate the app, once: after a rating ("appUsage/userAppRating") it asks no more.
 */
class ReviewManager(val context: Context) {
    class Provider(context: Context) {
        // Play's in-app review
        val manager: com.google.android.play.core.review.ReviewManager = ReviewManagerFactory.create(context)
    }

    val provider = Provider(context)

    /**
     * Opens the rating dialog for what the user just did ([objectId] in [reviewContext]); the debug
     * context asks even after a rating.
     */
    fun requestReview(navController: NavController, reviewContext: ReviewContext, objectId: String?) {
        if (reviewContext != ReviewContext.DEBUG && PrefsUtil().getPrefs("appUsage").contains("userAppRating")) return
        navController.navigate(R.id.reviewDialogFragment, bundleOf("context" to reviewContext, "objectId" to (objectId ?: "")))
    }
}
