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
import utils.ValueUtils
import life.ongo.android.app.extensions.hideSoftInput

/**
 * One class serves several screens. The type picks both the branch and the cast, so a listener of
 * the wrong class for its type throws ClassCastException. Any type outside 0–5 is treated as a
 * DurationPickerDialog.
 */
class CommunityClickListener(val listener: View.OnCreateContextMenuListener, val type: Int): View.OnClickListener  {
    override fun onClick(view: View?) {
        when(type) {
           0 -> {
              (listener as CommunitySearchFragment).run {
                  // The switch is read at click time, and the filter is set before the reload so
                  // that the reload uses it.
                  val value = binding.postsSwitch.isChecked
                  val vm = viewModel
                  vm.onlyIncludePosts = value
                  vm.reloadData()
                  androidx.compose.foundation.layout.AppAnalytics.trackEvent(
                      "community-search-toggle-posts",
                      mapOf(Pair("value", value))
                  )
               }
           }
            1 -> {
                (listener as OnboardingForgotPasswordFragment).onSubmitSelected()
            }
            2-> {
                (listener as RunTrackerChooseModeFragment).run {
                    // The broadcast is skipped when the fragment has no context, but the
                    // navigation below still runs.
                    context?.let{ ctx -> BundleHelper.sendIntentBroadcast("com.running.android.RUN_TRACKER_SET_RUNNING_TYPE", ctx) }
                    NavigationUtil.safeNavigate(
                        findNavController(),
                        RunTrackerChooseModeFragmentDirections.actionRunTrackerChooseModeFragmentToRunTrackerMapFragment()
                    )
                }
            }
            3 -> {
                (listener as ActivityElementInfoFragment).run {
                   findNavController().navigateUp()
                }
            }
            4 -> {
                (listener as MeasurementsInputFragment).run {
                    hideSoftInput()
                    dismiss()
                }
            }
            5 -> {
                (listener as SubscriptionCancellationSurveyFragment).run {
                    ValueUtils.updateValue(viewModel.submitAccountDeletion, true)
                }
            }
            else -> {
                (listener as DurationPickerDialog).run {
                    cancel()
                }
            }
        }
    }
}
