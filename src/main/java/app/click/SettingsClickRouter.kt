/*
 * Routes account-setup, run-tracker, session-activity, yes/no answer and subscription-settings
 * clicks by the integer clickKind, casting clickTarget to the type each branch needs. The
 * cancellation branch resets the shared subscription view model before opening the cancel dialog,
 * so the dialog starts from its first step under a new request id.
 */
package app.click

import android.content.Intent
import android.view.View
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import com.running.android.R
import app.listeners2.BundleHelper
import java.util.UUID
import life.ongo.android.app.activities.RunTrackerActivity
import life.ongo.android.app.adapters.account_setup.AccountSetupAdapter
import life.ongo.android.app.fragments.run_tracker.RunTrackerTreadmillFragment
import life.ongo.android.app.fragments.session.activity.SessionActivityFragment
import life.ongo.android.app.fragments.session.userInput.YesNoElementFragment
import life.ongo.android.app.fragments.subscription.SubscriptionSettingsFragment
import livedata.LiveDataUtils
import life.ongo.android.app.utils.NavigationUtil

class SettingsClickRouter(val clickTarget: Any, val clickKind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (clickKind) {
            2 -> {
                AccountSetupAdapter.ViewHolder.Companion
                (clickTarget as (View) -> Unit).invoke(v)
            }
            3 -> {
                RunTrackerTreadmillFragment.Companion
                val treadmillFragment = clickTarget as RunTrackerTreadmillFragment
                val context = treadmillFragment.context
                // No broadcast is sent when the fragment has no context.
                if (context != null) {
                    BundleHelper.sendIntentBroadcast("com.running.android.RUN_TRACKER_TRANSITION_RUNNING", context)
                }
            }
            4 -> {
                SessionActivityFragment.Companion
                val activityFragment = clickTarget as SessionActivityFragment
                val metaData = activityFragment.runTrackerMetaData
                // RunTrackerActivity starts only when tracker metadata exists; its result returns
                // under request code 1.
                if (metaData != null) {
                    RunTrackerActivity.Companion
                    val intent = Intent(activityFragment.requireContext(), RunTrackerActivity::class.java)
                    intent.putExtra("metaData", metaData)
                    activityFragment.startActivityForResult(intent, 1)
                }
            }
            5 -> {
                YesNoElementFragment.Companion
                (clickTarget as YesNoElementFragment).updateAnswer(true)
            }
            else -> {
                SubscriptionSettingsFragment.Companion
                val settingsFragment = clickTarget as SubscriptionSettingsFragment
                life.ongo.android.app.analytics.tracking.AnalyticsTracker.trackEvent("settings_subscription_cancel", null)

                // Step and store are both reset to 0 before navigating, and each cancel attempt
                // gets a fresh random UUID as requestId.
                val model = settingsFragment.viewModel
                model.step = 0
                LiveDataUtils.update(model.store, 0)
                model.requestId = UUID.randomUUID().toString()
                val navAny = ActionOnlyNavDirections(R.id.action_subscriptionSettingsFragment_to_subscriptionCancellationDialogFragment)
                NavigationUtil.safeNavigate(settingsFragment.findNavController(), navAny)
            }
        }
    }

}
