/*
 * Routes clicks from several screens through one listener. The integer type chosen at construction
 * picks one of six handlers, and target is cast to the class that handler expects, so a type
 * paired with the wrong target throws ClassCastException on the first click. Handlers either
 * navigate through NavigationUtil.safeNavigate, send a broadcast, or call into the target. For the
 * stopwatch, the handler toggles timing state kept on the fragment and reports the measured
 * duration as an activity log.
 */
package app.click

import android.view.View
import android.widget.LinearLayout
import life.ongo.android.app.analytics.tracking.AnalyticsTracker
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.Navigation
import androidx.navigation.fragment.findNavController
import app.listeners2.BundleHelper
import com.running.android.R
import life.ongo.android.app.adapters.community.holder.CommunityPostHolder
import life.ongo.android.app.adapters.session_preview.holder.SessionPreviewHolder
import life.ongo.android.app.fragments.onboarding.OnboardingLoginFragment
import life.ongo.android.app.fragments.run_tracker.RunTrackerTreadmillFragment
import life.ongo.android.app.fragments.session.activity.StopwatchElementFragment
import life.ongo.android.app.fragments.session.userInput.YesNoElementFragment
import life.ongo.android.app.models.api.session.OGActivityLog
import life.ongo.android.app.utils.NavigationUtil
import org.threeten.bp.ZonedDateTime
import java.util.UUID

/**
 * Click listener shared by several screens; [type] selects which handler runs for [target].
 */
class ClickDispatcher(private val target : Any, private val type : Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (type) {
            1 -> {
                val holder = target as CommunityPostHolder
                // The analytics event is sent before navigation is attempted, so it is recorded
                // whatever safeNavigate then does.
                AnalyticsTracker.trackEvent("community-feed-pressed-new-post", null)
                val directions = ActionOnlyNavDirections(R.id.action_communityFragment_to_communityCreateFragment)
                // The nav controller is looked up from the holder's root view, so that view must
                // be attached inside a navigation host when the click arrives.
                val root: LinearLayout = holder.binding.root
                NavigationUtil.safeNavigate(Navigation.findNavController(root), directions)
            }
            2 -> (target as SessionPreviewHolder).listener?.onRefresh()
            3 -> {
                val fragment = target as OnboardingLoginFragment
                val directions = ActionOnlyNavDirections(R.id.action_onboardingLoginFragment_to_onboardingForgotPasswordFragment)
                NavigationUtil.safeNavigate(fragment.findNavController(), directions)
            }
            // context is null once the fragment is detached, and in that case no broadcast is
            // sent.
            4 -> (target as RunTrackerTreadmillFragment).context?.let {
                BundleHelper.sendIntentBroadcast("com.running.android.RUN_TRACKER_TRANSITION_FINISHED", it)
            }
            5 -> {
                val fragment = target as StopwatchElementFragment
                // Each click flips the flag first, so the branch below acts on the new state: a
                // click while stopped starts timing, and a click while running stops it.
                fragment.isRunning = !fragment.isRunning
                if (fragment.isRunning) {
                    // Starting always resets the elapsed time to zero, so a restart never resumes
                    // a previous count, and the first tick is scheduled after tickInterval.
                    fragment.elapsedMillis = 0.0
                    fragment.handler.postDelayed(fragment.tickRunnable, fragment.tickInterval)
                } else {
                    val activityId = fragment.arguments?.getString("activityTemplateId")
                    val sessionId = fragment.arguments?.getString("sessionId")
                    val seconds = fragment.elapsedMillis / 1000
                    // Pending ticks are removed so nothing changes elapsedMillis after the stop.
                    fragment.handler.removeCallbacks(fragment.tickRunnable)
                    // Rounds to two decimals, for example 61234 ms gives 61.234 s, which is
                    // formatted as "61.23".
                    val formatted = "%.2f".format(seconds)
                    // The default locale may format the decimal separator as a comma
                    val duration = formatted.replace(",", ".").toDouble()
                    // A fresh random group id is created on every stop, so each logged duration is
                    // in its own group.
                    val group = UUID.randomUUID().toString()
                    val log = OGActivityLog.duration(duration)
                    log.elementId = fragment.elementId
                    log.activityId = activityId
                    log.sessionId = sessionId
                    log.group = group
                    log.date = ZonedDateTime.now()
                    // If pager is null, the log is built but not delivered anywhere.
                    fragment.pager?.addActivityLogs(listOf(log))
                }
                // Views refresh after both starting and stopping.
                fragment.updateViews()
            }
            else -> (target as YesNoElementFragment).onAnswerSelected(false)
        }
    }
}
