package life.ongo.android.app.adapters.community.holder

import android.view.View
import androidx.navigation.fragment.findNavController
import life.ongo.android.app.analytics.tracking.AnalyticsTracker
import app.listeners2.BundleHelper
import life.ongo.android.app.fragments.community.CommunityOptionBottomDialog
import life.ongo.android.app.fragments.misc.ReviewDialogFragment
import life.ongo.android.app.fragments.run_tracker.RunTrackerTreadmillFragment
import life.ongo.android.app.fragments.session.summary.SessionCompleteV2Fragment
import logging.Logger
import org.threeten.bp.ZonedDateTime
import prefs.PrefsUtil

// Click handler shared by several screens; actionId selects what happens on click.
class ScreenActionClickListener(val target: Any, val actionId: Int) :
    View.OnClickListener {
    /**
     * Each actionId expects its own target type: 1 a no-arg function, 2
     * CommunityOptionBottomDialog, 3 ReviewDialogFragment, 5 RunTrackerTreadmillFragment. Any
     * other value means SessionCompleteV2Fragment. A mismatched
     * pair throws ClassCastException on click.
     */
    override fun onClick(view: View?) {
        when (this.actionId) {
            0 -> Logger.log("camera")
            1 -> (this.target as () -> Unit).invoke()
            2 -> (this.target as CommunityOptionBottomDialog).dismiss()
            3 -> {
                val fragment = this.target as ReviewDialogFragment
                // The flag goes to the "appUsage" preferences; apply() writes it in the
                // background, so a read right after still sees the new value in memory.
                val editor = PrefsUtil().getPrefs("appUsage").edit()
                editor.putBoolean("neverShowRatingsPrompt", true)
                editor.apply()
                PrefsUtil.saveRatingsPromptTime(ZonedDateTime.now())
                AnalyticsTracker.trackEvent("ratings-input-do-not-show-again", null)
                fragment.findNavController().popBackStack()
            }
            5 -> {
                val fragment = this.target as RunTrackerTreadmillFragment
                val context = fragment.context
                // A detached fragment has no context, so the broadcast is skipped, but the overlay
                // below is still shown.
                if (context != null) {
                    BundleHelper.sendIntentBroadcast("com.running.android.RUN_TRACKER_TRANSITION_PAUSED", context)
                }
                if (fragment.binding.pauseOverlay.visibility == View.GONE) {
                    fragment.binding.pauseOverlay.visibility = View.VISIBLE
                }
            }
            else -> {
                // Every other actionId, 4 too, lands here and reloads the same session with
                // false.
                val fragment = this.target as SessionCompleteV2Fragment
                fragment.viewModel.loadSummary(fragment.navArgs.healthDataId, false)
            }
        }
    }
}
