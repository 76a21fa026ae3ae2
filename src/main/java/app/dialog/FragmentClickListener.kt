/*
 * Gives several fragments one click listener: type 0 dismisses the community tip dialog, type 1
 * broadcasts the running transition from the map fragment, and any other value opens the paywall
 * from subscription settings. The fragment is cast to the class each branch expects, so a type
 * that does not match the fragment throws ClassCastException when clicked.
 */
package app.dialog

import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.listeners2.BundleHelper
import com.running.android.NavGraphDirections
import life.ongo.android.app.fragments.misc.CommunityInfoTipDialogFragment
import life.ongo.android.app.fragments.payments.PaywallContext
import life.ongo.android.app.fragments.run_tracker.RunTrackerMapFragment
import life.ongo.android.app.fragments.subscription.SubscriptionSettingsFragment
import life.ongo.android.app.utils.NavigationUtil

/**
 * Click listener shared by several fragments; [type] selects which handler runs.
 */
class FragmentClickListener(private val fragment : Fragment, private val type : Int) :
    View.OnClickListener {

    override fun onClick(v: View) {
        when (type) {
            0 -> (fragment as CommunityInfoTipDialogFragment).dismiss()
            // Nothing is sent if the fragment has no context, which is the case once it is
            // detached.
            1 -> (fragment as RunTrackerMapFragment).context?.let {
                BundleHelper.sendIntentBroadcast("com.running.android.RUN_TRACKER_TRANSITION_RUNNING", it)
            }
            else -> {
                val settingsFragment = fragment as SubscriptionSettingsFragment
                val paywallContext = PaywallContext.SETTINGS_SUBSCRIPTION.context
                // Opens the paywall with the settings-subscription context; the first and third
                // arguments are passed as null and false.
                val directions = NavGraphDirections.ActionToPaywall(null, paywallContext, false)
                NavigationUtil.safeNavigate(settingsFragment.findNavController(), directions)
            }
        }
    }
}
