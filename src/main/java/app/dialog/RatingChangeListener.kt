/*
 * Reacts to a star rating in the review dialog. Only user-made changes are handled: the rating is
 * stored in SecurePrefs and, unless the review context is DEBUG, sent as an analytics event. A
 * five-star rating closes the dialog and starts the in-app review flow. A lower rating moves on to
 * a feedback dialog chosen by the review context. Non-user changes, and lower ratings whose
 * destination cannot be resolved, just dismiss the dialog.
 */
package app.dialog

import android.widget.RatingBar
import life.ongo.android.app.analytics.tracking.AnalyticsTracker
import logging.Logger
import prefs.SecurePrefs
import androidx.navigation.fragment.findNavController
import java.lang.ref.WeakReference
import life.ongo.android.app.activities.OGActivity
import com.running.android.R
import life.ongo.android.app.fragments.misc.ReviewDialogFragment
import life.ongo.android.app.managers.ReviewContext
import life.ongo.android.app.managers.ReviewFlowListener
import life.ongo.android.app.models.api.common.OGUser
import life.ongo.android.app.utils.TimeFormatter
import org.threeten.bp.ZonedDateTime
import kotlin.math.floor

class RatingChangeListener(private val dialog : ReviewDialogFragment) : RatingBar
.OnRatingBarChangeListener {
    override fun onRatingChanged(ratingBar: RatingBar?, rating: Float, fromUser: Boolean) {
        // Clamps the rating to 1–5 and drops any fraction, for example 0.5 becomes 1, 4.5 becomes
        // 4, and 5.0 becomes 5.
        val stars = floor(rating.coerceIn(1.0f, 5.0f)).toInt()
        if (fromUser) {
            // apply() writes asynchronously, so the preference may not be on disk yet when
            // navigation begins below.
            val editor = SecurePrefs.open("appUsage").edit()
            editor.putInt("userAppRating", stars)
            editor.apply()

            // A missing user id is reported as an empty string rather than left out of the event.
            val userId = OGUser.currentUserId ?: ""
            val timestamp = TimeFormatter.formatTimestamp(ZonedDateTime.now())
            // If the nav args cannot be read or cast, the failure is logged and the event uses an
            // empty context; the later step repeats this read and ends in dismiss.
            val context = try {
                (dialog.navArgs.value as ReviewDialogFragmentArgs).context.value
            } catch (e: Exception) {
                Logger.logException(e)
                ""
            }

            val objectId = try {
                (dialog.navArgs.value as ReviewDialogFragmentArgs).objectId
            } catch (e: Exception) {
                Logger.logException(e)
                ""
            }

            val params = mapOf("value" to stars, "user_id" to userId, "timestamp" to timestamp, "context" to context, "object_id" to objectId)
            // DEBUG ratings are still stored but are not reported to analytics.
            if (context != ReviewContext.DEBUG.value) {
                AnalyticsTracker.trackEvent("ratings-input-star-value", params)
            }

            // Only a full five stars reaches the review flow, so 4.5 stars counts as 4 and goes to
            // feedback.
            if (stars >= 5) {
                dialog.findNavController().popBackStack()
                val reviewManager = dialog.ratingManager
                // If the host is not an OGActivity, the dialog has already been popped and no
                // review flow is started.
                val activity = dialog.activity as? OGActivity ?: return
                reviewManager.provider.manager.requestReviewFlow()
                    .addOnCompleteListener(ReviewFlowListener(WeakReference(activity), WeakReference(reviewManager.provider.manager)))
                return
            }

            // Reads the nav args again because the earlier read kept only the string value of the
            // context.
            val destination = try {
                when ((dialog.navArgs.value as ReviewDialogFragmentArgs).context) {
                    ReviewContext.SESSION_COMPLETION, ReviewContext.PROGRAM_COMPLETION -> R.id.sessionReviewFeedbackDialogFragment
                    ReviewContext.COMMUNITY_POST, ReviewContext.COMMUNITY_QUESTION, ReviewContext.COMMUNITY_COMMENT, ReviewContext.COMMUNITY_ANSWER -> R.id.communityReviewFeedbackDialogFragment
                    ReviewContext.DEBUG -> R.id.settingsReviewFeedbackDialogFragment
                }
            } catch (e: Exception) {
                Logger.logException(e)
                null
            }
            // On success, the method returns after navigating so that dismiss below is not also
            // called.
            if (destination != null) {
                dialog.findNavController().navigate(destination, null, null, null)
                return
            }
        }
        dialog.dismiss()
    }
}
