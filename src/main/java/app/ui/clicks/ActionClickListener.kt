/*
 * Handles clicks for three screens chosen by type code: 1 starts run tracking from a quick action,
 * 2 closes the run summary with RESULT_OK, and any other code closes the session-complete screen,
 * reporting that Done was pressed. target must be the matching activity or fragment.
 */
package app.ui.clicks

import android.app.Activity
import android.content.Intent
import android.view.View
import life.ongo.android.app.analytics.tracking.AnalyticsTracker
import androidx.core.content.ContextCompat
import life.ongo.android.app.activities.OGActivity
import life.ongo.android.app.activities.RunTrackerActivity
import life.ongo.android.app.fragments.run_tracker.RunSummaryFragment
import life.ongo.android.app.fragments.session.summary.SessionCompleteV2Fragment
import life.ongo.android.app.managers.OGCommunityManager
import life.ongo.android.app.services.android.OGRunTrackerService

class ActionClickListener(private val target: Any?, private val type: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            1 -> {
                val activity = target as OGActivity
                AnalyticsTracker.trackEvent("app-pressed-quick-action", null)
                // The quick-action event is tracked even when tracking cannot start; the service
                // is started in the foreground before its activity opens.
                if (OGCommunityManager.canStartRunTracker()) {
                    ContextCompat.startForegroundService(activity, Intent(activity, OGRunTrackerService::class.java))
                    activity.startActivity(Intent(activity, RunTrackerActivity::class.java))
                }
            }
            2 -> {
                val fragment = target as RunSummaryFragment
                fragment.activity?.setResult(Activity.RESULT_OK)
                fragment.activity?.finish()
            }
            else -> {
                val fragment = target as SessionCompleteV2Fragment
                // A detached fragment has no activity, so the click is dropped.
                val activity = fragment.activity
                if (activity != null) {
                    val intent = Intent()
                    intent.putExtra("isDoneButtonSelected", true)
                    activity.setResult(Activity.RESULT_OK, intent)
                    activity.finish()
                }
            }
        }
    }
}
