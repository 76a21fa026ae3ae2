/*
 * Click listener for a completed-track row. It logs the selection, always with the TRACK_COMPLETE
 * activity type and a null id sent as an empty string, then passes its deepLink string to the
 * owning holder's presenter through onErrorMessage.
 */
package life.ongo.android.app.adapters.profile.holder

import android.view.View
import life.ongo.android.app.analytics.tracking.AnalyticsTracker
import life.ongo.android.app.models.api.profile.OGProfileTimelineType

class DeepLinkClickListener(
    private val activityId: String?,
    private val owner: ProfileItemViewHolder,
    private val deepLink: String
) : View.OnClickListener {
    override fun onClick(v: View?) {
        AnalyticsTracker.trackEvent("profile-activity-selected", mapOf("activity_type" to OGProfileTimelineType.TRACK_COMPLETE, "id" to (activityId ?: "")))

        owner.presenter?.onErrorMessage(deepLink)
    }
}
