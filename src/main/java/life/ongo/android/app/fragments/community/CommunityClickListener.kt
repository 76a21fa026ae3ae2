/*
 * Sends a click to the right behaviour on one of several screens, chosen by the integer type fixed
 * at construction. Each branch casts the host and then works only through that host's own members.
 * Depending on the branch, it updates a view model and reloads, broadcasts and navigates, goes
 * back, closes a dialog, or flags a live value.
 */
package life.ongo.android.app.fragments.community

import android.view.View
import androidx.navigation.fragment.findNavController
import app.listeners2.BundleHelper
import life.ongo.android.app.fragments.onboarding.OnboardingForgotPasswordFragment
import life.ongo.android.app.fragments.run_tracker.RunTrackerChooseModeFragment
import life.ongo.android.app.fragments.run_tracker.RunTrackerChooseModeFragmentDirections
import life.ongo.android.app.fragments.session.activity.ActivityElementInfoFragment
import life.ongo.android.app.fragments.session.summary.MeasurementsInputFragment
import life.ongo.android.app.fragments.subscription.SubscriptionCancellationSurveyFragment
import life.ongo.android.app.utils.NavigationUtil
import life.ongo.android.app.view.DurationPickerDialog
import livedata.LiveDataUtils
import life.ongo.android.app.extensions.hideSoftInput

/**
 * One class serves several screens. The type picks both the branch and the cast, so a host of
 * the wrong class for its type throws ClassCastException. Any type outside 0–5 is treated as a
 * DurationPickerDialog.
 */
class CommunityClickListener(val host: View.OnCreateContextMenuListener, val type: Int): View.OnClickListener  {
    /**
     * The clicked view is ignored, so the result depends only on the type and the host.
     */
    override fun onClick(view: View?) {
        when(type) {
           0 -> {
              (host as CommunitySearchFragment).run {
                  // The switch state is written to the view model before reloadData, so the reload
                  // uses the new posts-only filter. The same value is then logged as the analytics
                  // event's "value" entry.
                  val value = binding.postsSwitch.isChecked
                  val vm = viewModel
                  vm.onlyIncludePosts = value
                  vm.reloadData()
                  life.ongo.android.app.analytics.tracking.AnalyticsTracker.trackEvent(
                      "community-search-toggle-posts",
                      mapOf(Pair("value", value))
                  )
               }
           }
            1 -> {
                (host as OnboardingForgotPasswordFragment).onSubmitSelected()
            }
            2-> {
                (host as RunTrackerChooseModeFragment).run {
                    // The broadcast is sent only while the fragment has a context. Navigation to
                    // the map screen goes ahead either way.
                    context?.let{ ctx -> BundleHelper.sendIntentBroadcast("com.running.android.RUN_TRACKER_SET_RUNNING_TYPE", ctx) }
                    NavigationUtil.safeNavigate(
                        findNavController(),
                        RunTrackerChooseModeFragmentDirections.actionRunTrackerChooseModeFragmentToRunTrackerMapFragment()
                    )
                }
            }
            3 -> {
                (host as ActivityElementInfoFragment).run {
                   // Returns to the previous destination on the host's navigation stack.
                   findNavController().navigateUp()
                }
            }
            4 -> {
                (host as MeasurementsInputFragment).run {
                    // The keyboard is hidden while the dialog's window still exists, then the
                    // dialog closes.
                    hideSoftInput()
                    dismiss()
                }
            }
            5 -> {
                (host as SubscriptionCancellationSurveyFragment).run {
                    // Sets the view model's submitAccountDeletion to true. This branch does
                    // nothing else.
                    LiveDataUtils.update(viewModel.submitAccountDeletion, true)
                }
            }
            else -> {
                (host as DurationPickerDialog).run {
                    // Cancels the duration picker without any other action.
                    cancel()
                }
            }
        }
    }
}
