/*
 * Dispatches a click by integer code to a handler for the constructor's target, which each code
 * casts to the type it expects. Code 3 opens a run summary from a profile timeline item, 4 removes
 * a reply attachment, and 5 checks report option 1. Code 6 cancels the feedback dialog, 8 stores
 * treadmill input and broadcasts it before showing the run summary, and 9 saves a password. Any
 * other code, 7 included, calls the target as a (View) -> Unit.
 */
package app.click

import android.content.Intent
import android.view.View
import androidx.navigation.Navigation
import androidx.navigation.fragment.findNavController
import kotlin.Pair
import life.ongo.android.app.adapters.profile.holder.ProfileTimelineDataWorkoutRunViewHolder
import life.ongo.android.app.fragments.community.CommunityEntityDetailFragment
import life.ongo.android.app.fragments.community.CommunityReportDialogFragment
import life.ongo.android.app.fragments.misc.ReviewFeedbackDialogFragment
import life.ongo.android.app.fragments.profile.ProfileFragmentDirections
import life.ongo.android.app.fragments.run_tracker.RunTrackerTreadmillInputFragmentDirections
import life.ongo.android.app.fragments.run_tracker.TreadmillInputFragment
import life.ongo.android.app.fragments.settings.CreatePasswordFragment
import life.ongo.android.app.fragments.subscription.adapter.SubscriptionCancellationViewHolder
import life.ongo.android.app.models.api.profile.OGProfileTimelineType
import life.ongo.android.app.utils.NavigationUtil

class RoutedClickListener(val target: Any, val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            // If workoutData or its objectId is null, return@let skips both the analytics event
            // and the navigation.
            3 -> (target as ProfileTimelineDataWorkoutRunViewHolder)?.let {
                val itemPosition = ProfileTimelineDataWorkoutRunViewHolder.defaultIndex
                val id = it.workoutData?.objectId ?: return@let
                life.ongo.android.app.analytics.tracking.AnalyticsTracker.trackEvent(
                    "profile-activity-selected",
                    mapOf(
                        *arrayOf<Pair<String, Any>>(
                            Pair("activity_type", OGProfileTimelineType.DATA_WORKOUT_RUN),
                            Pair("id", id)
                        )
                    )
                )
                val direction = ProfileFragmentDirections.actionProfileFragmentToProfileRunSummaryFragment(id)
                // Navigation uses the controller found from the clicked view, with the workout id
                // as the destination argument.
                NavigationUtil.safeNavigate(Navigation.findNavController(view), direction)
            }
            4 -> {
                val it = (target as CommunityEntityDetailFragment)
                it.viewModel.clearReplyAttachment()
                it.binding.setHasImage(false)
                // The submit state is recomputed only after the attachment is cleared, so it
                // reflects a reply with no attachment.
                it.updateSubmitState()
            }
            5 -> {
                val itemPosition = CommunityReportDialogFragment.Companion
                val it = (target as CommunityReportDialogFragment)
                it.resetSelections()
                // Selections are reset first, so option 1 ends up as the only checked option.
                it.isOption1Checked.set(true)
            }
            6 -> {
                val it = (target as ReviewFeedbackDialogFragment)
                life.ongo.android.app.analytics.tracking.AnalyticsTracker.trackEvent("ratings-feedback-cancelled", null)
                // Like the send-feedback action in ActionClickListener, this pops twice, but it
                // opens no support screen.
                it.findNavController().popBackStack()
                it.findNavController().popBackStack()
            }
            8 -> (target as TreadmillInputFragment)?.let {
                val itemPosition = TreadmillInputFragment.INITIAL_VALUE
                val presenter = it.navArgs.presenter
                // The presenter is updated before the broadcast and navigation, so the presenter
                // passed to the summary screen already holds the entered pace seconds and
                // distance.
                presenter.secondsElapsed = it.paceSeconds
                presenter.distanceTraveled = it.distanceMeters

                // Send broadcast to update treadmill tracker
                val intent = Intent("com.running.android.RUN_TRACKER_UPDATE_TREADMILL_ACTION")
                intent.putExtra("treadmillDuration", it.paceSeconds)
                intent.putExtra("treadmillDistance", it.distanceMeters)
                // Setting the package limits delivery to this app. When context is null, the safe
                // call skips the broadcast.
                intent.setPackage(it.context?.packageName)
                it.context?.sendBroadcast(intent)

                // The updated presenter object itself is the argument for the run summary
                // destination.
                val direction = RunTrackerTreadmillInputFragmentDirections.ActionRunTrackerTreadmillInputFragmentToRunSummaryFragment(presenter)
                NavigationUtil.safeNavigate(it.findNavController(), direction)
            }
            9 -> (target as CreatePasswordFragment).onSavePassword()
            else -> (target as (View) -> Unit).let {
                val itemPosition = SubscriptionCancellationViewHolder.VIEW_TYPE
                it.invoke(view)
            }
        }
    }
}
