/*
 * Routes one click handler to several host fragments, choosing the behaviour by the integer action
 * given at construction. Action 0 hides the program preview's offline container and reloads the
 * program. Action 1 dismisses the community tip dialog, and 2 logs an analytics event and
 * navigates from onboarding to login. Action 3 broadcasts a run-tracker pause and shows the icon
 * overlay, and any other value advances the counter pager. Each branch casts host to the fragment
 * type it expects, so the action must match the host or onClick throws ClassCastException.
 */
package life.ongo.android.app.fragments.library

import android.view.View
import life.ongo.android.app.analytics.tracking.AnalyticsTracker
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import com.running.android.R
import app.listeners2.BundleHelper
import life.ongo.android.app.fragments.misc.CommunityInfoTipDialogFragment
import life.ongo.android.app.fragments.onboarding.OnboardingLandingFragment
import life.ongo.android.app.fragments.run_tracker.RunTrackerMapFragment
import life.ongo.android.app.fragments.session.activity.CounterElementFragment
import life.ongo.android.app.utils.NavigationUtil

class FragmentClickListener(private val host: androidx.fragment.app.Fragment,
                            private val action: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when(action) {
            0 -> {  // Hide offline container and reload program
                // The bare cast smart-casts host, so the apply block below can reach the preview
                // fragment's binding, viewModel and args.
                host as ProgramPreviewFragment
                host.apply {
                    binding.programPreviewOfflineContainer.visibility = View.GONE
                    viewModel.loadProgram(args.trackId, false)
                }
            }
            1 -> {  // Close community info tip
                host as CommunityInfoTipDialogFragment
                host.dismiss()
            }
            2 -> {  // Open login
                (host as OnboardingLandingFragment).apply {
                    AnalyticsTracker.trackEvent("splash-pressed-login", null)
                    val directions = ActionOnlyNavDirections(R.id.action_onboardingLandingFragment_to_onboardingLoginFragment)
                    NavigationUtil.safeNavigate(findNavController(), directions)
                }
            }
            3 -> {
                (host as RunTrackerMapFragment).apply {
                    // Without a context the broadcast is skipped, but the icon holder is still
                    // made visible if it was gone.
                    context?.let { BundleHelper.sendIntentBroadcast("com.running.android.RUN_TRACKER_TRANSITION_PAUSED", it) }
                    // Show button overlay
                    if(binding.iconHolder.visibility == View.GONE) {
                        binding.iconHolder.visibility = View.VISIBLE
                    }
                }
            }

            else -> {   // Counter pager tapped
                (host as CounterElementFragment).apply {
                    val nextItem = viewPager.currentItem + 1
                    viewPager.currentItem = nextItem
                }
            }
        }
    }
}
