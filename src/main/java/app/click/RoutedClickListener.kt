package app.click

import android.content.Intent
import android.view.View
import androidx.navigation.Navigation
import io.intercom.android.sdk.helpcenter.articles.ArticleFragment
import io.intercom.android.sdk.homescreen.ConversationHistoryViewHolder
import kotlin.Pair
import kotlin.collections.i0_2
import life.ongo.android.app.activities.OGActivity
import life.ongo.android.app.adapters.profile.holder.ProfileTimelineDataWorkoutRunViewHolder
import life.ongo.android.app.fragments.community.CommunityEntityDetailFragment
import life.ongo.android.app.fragments.community.CommunityReportDialogFragment
import life.ongo.android.app.fragments.misc.ReviewFeedbackDialogFragment
import life.ongo.android.app.fragments.payments.LegacyPaymentFragment
import life.ongo.android.app.fragments.payments.PaywallContext
import life.ongo.android.app.fragments.profile.ProfileFragmentDirections
import life.ongo.android.app.fragments.run_tracker.RunTrackerTreadmillInputFragmentDirections
import life.ongo.android.app.fragments.run_tracker.TreadmillInputFragment
import life.ongo.android.app.fragments.run_tracker.TreadmillInputFragmentArgs
import life.ongo.android.app.fragments.settings.CreatePasswordFragment
import life.ongo.android.app.fragments.subscription.adapter.SubscriptionCancellationViewHolder
import life.ongo.android.app.models.api.profile.OGProfileTimelineType
import callbacks.Consumer

/**
 * One listener class serves many click handlers. action picks the branch, and target must have the
 * type that branch casts to, or onClick throws ClassCastException. Any action outside 0..9 treats
 * target as a Consumer<View> and passes it the clicked view.
 */
class RoutedClickListener(val target: Any, val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> com.google.android.exoplayer2.ui.d_2.a(target as com.google.android.exoplayer2.ui.d_2)
            1 -> ArticleFragment.l0(target as ArticleFragment, view)
            2 -> ConversationHistoryViewHolder.v(target as ConversationHistoryViewHolder, view)
            3 -> (target as ProfileTimelineDataWorkoutRunViewHolder)?.let {
                val itemPosition = ProfileTimelineDataWorkoutRunViewHolder.defaultIndex
                // A workout with no objectId ends the click here: nothing below runs, so there is
                // no call with that name and no navigation.
                val id = it.workoutData?.objectId ?: return@let
                androidx.compose.foundation.layout.r_2.P(
                    "profile-activity-selected",
                    i0_2.Q(
                        arrayOf<Pair<String, Any>>(
                            Pair("activity_type", OGProfileTimelineType.DATA_WORKOUT_RUN),
                            Pair("id", id)
                        )
                    )
                )
                // The same id that was passed with "profile-activity-selected" goes into the
                // direction, so the summary opened matches the tapped workout.
                val direction = ProfileFragmentDirections.ActionProfileFragmentToProfileRunSummaryFragment(id)
                androidx.compose.foundation.layout.e_2.f0(Navigation.findNavController(view), direction)
            }
            4 -> {
                val itemPosition = CommunityEntityDetailFragment.DEFAULT_INT
                val it = (target as CommunityEntityDetailFragment)
                it.viewModel.clearFeedStates()
                it.binding.setHasAttachment(false)
                it.updateAttachmentState()
            }
            5 -> {
                val itemPosition = CommunityReportDialogFragment.Companion
                val it = (target as CommunityReportDialogFragment)
                // All choices are cleared first so that only option 1 ends up checked, like a
                // radio group.
                it.resetSelections()
                it.isOption1Checked.set(true)
            }
            6 -> {
                val itemPosition = ReviewFeedbackDialogFragment.DEFAULT_INT_ALT
                val it = (target as ReviewFeedbackDialogFragment)
                androidx.compose.foundation.layout.r_2.P("ratings-feedback-cancelled", null)
                androidx.compose.animation.core.m_2.u(it).r()
                androidx.compose.animation.core.m_2.u(it).r()
            }
            7 -> {
                val itemPosition = LegacyPaymentFragment.defaultValue
                val it = (target as LegacyPaymentFragment)
                // The context is read before the call so that "paywall-closed" is sent with it on
                // both paths below.
                val value = it.paywallContext.context
                androidx.compose.foundation.layout.r_2.P(
                    "paywall-closed",
                    androidx.compose.foundation.text.selection.c_2.B(Pair("context", value))
                )

                // Outside onboarding the click takes the path below. During onboarding it starts
                // OGActivity and finishes the current activity instead.
                if (it.paywallContext != PaywallContext.ONBOARDING) {
                    androidx.compose.animation.core.m_2.u(it).r()
                } else {
                    it.startActivity(Intent(it.context, OGActivity::class.java))
                    it.activity?.finish()
                }
            }
            8 -> (target as TreadmillInputFragment)?.let {
                val itemPosition = TreadmillInputFragment.INITIAL_VALUE
                val presenter = (it.navArgs.value as TreadmillInputFragmentArgs).presenter
                // The presenter is filled with the entered values before it is put into the
                // direction, so the summary screen receives them. The broadcast sends the same two
                // values.
                presenter.secondsElapsed = it.paceSeconds
                presenter.distanceTraveled = it.distanceMeters

                // Send broadcast to update treadmill tracker
                val intent = Intent("com.running.android.RUN_TRACKER_UPDATE_TREADMILL_ACTION")
                intent.putExtra("treadmillDuration", it.paceSeconds)
                intent.putExtra("treadmillDistance", it.distanceMeters)
                // context is null when the fragment is detached. The broadcast is then skipped,
                // but the navigation below still runs.
                it.context?.sendBroadcast(intent)

                val direction = RunTrackerTreadmillInputFragmentDirections.ActionRunTrackerTreadmillInputFragmentToRunSummaryFragment(presenter)
                androidx.compose.foundation.layout.e_2.f0(androidx.compose.animation.core.m_2.u(it), direction)
            }
            9 -> CreatePasswordFragment.savePassword((target as CreatePasswordFragment))
            else -> (target as Consumer<View>)?.let {
                val itemPosition = SubscriptionCancellationViewHolder.VIEW_TYPE
                it.invoke(view)
            }
        }
    }
}
