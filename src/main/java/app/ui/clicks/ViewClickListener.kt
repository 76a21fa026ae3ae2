package app.ui.clicks

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.activity.s
import androidx.compose.animation.core.m_2
import androidx.compose.foundation.layout.e_2
import androidx.compose.foundation.layout.r_2
import androidx.compose.foundation.text.selection.c_2
import androidx.navigation.ActionOnlyNavDirections
import app.library.holders.SimpleItemViewHolder
import at.blogc.android.views.ExpandableTextView
import broadcasts.BroadcastSender
import com.running.android.R
import io.intercom.android.sdk.helpcenter.component.c
import life.ongo.android.app.fragments.community.CommunitySearchFragment
import life.ongo.android.app.fragments.home.HomeFragment
import life.ongo.android.app.fragments.library.SessionOverviewFragment
import life.ongo.android.app.fragments.run_tracker.RunTrackerChooseModeFragment
import life.ongo.android.app.fragments.session.SessionPageFragment
import life.ongo.android.app.fragments.session.info.SessionInfoFragment
import life.ongo.android.app.fragments.subscription.SubscriptionCancellationSurveyFragment
import life.ongo.android.app.models.local.subscription.SubscriptionPlan
import life.ongo.android.app.models.local.subscription.SubscriptionProvider

/**
 * `type` chooses the role of `target`. Types above 6 all reach the subscription survey branch.
 */
class ViewClickListener(private val target: Any?, private val type: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            0 -> {
                c(target as Activity, view)
            }
            1 -> {
                val holder = target as SimpleItemViewHolder
                val textView = holder.binding.expandableText
                val expanded = textView.v
                // Both branches need p to be false and f >= 0, and each sets p before animating,
                // so clicks while p is true are ignored.
                if (expanded) {
                    // Collapse back to the measured collapsed height.
                    if (expanded && !textView.p && textView.f >= 0) {
                        for (listener in textView.a as ArrayList<ExpandableTextView.a_2>) {
                            listener.b(textView)
                        }
                        val measuredHeight = textView.measuredHeight
                        textView.p = true
                        // The animation goes from the current height down to w, which the expand
                        // branch stored before lifting the line limit.
                        val animator = ValueAnimator.ofInt(measuredHeight, textView.w)
                        animator.addUpdateListener(n3.c_2(textView))
                        animator.addListener(n3.d_2(textView))
                        animator.setInterpolator(textView.d)
                        animator.setDuration(textView.g).start()
                    }
                } else if (!expanded && !textView.p && textView.f >= 0) {
                    // Expand to the full height of the text.
                    for (listener in textView.a as ArrayList<ExpandableTextView.a_2>) {
                        listener.a(textView)
                    }
                    // Order matters here. This measure runs under the current line limit and
                    // stores its height in w; the second measure, after setMaxLines, gives the
                    // full height. Swapping them would store the full height in w.
                    textView.measure(View.MeasureSpec.makeMeasureSpec(textView.measuredWidth, View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
                    textView.w = textView.measuredHeight
                    textView.p = true
                    textView.setMaxLines(Int.MAX_VALUE)
                    textView.measure(View.MeasureSpec.makeMeasureSpec(textView.measuredWidth, View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
                    val measuredHeight = textView.measuredHeight
                    val animator = ValueAnimator.ofInt(textView.w, measuredHeight)
                    animator.addUpdateListener(n3.a_2(textView))
                    animator.addListener(n3.b_2(textView))
                    animator.setInterpolator(textView.c)
                    animator.setDuration(textView.g).start()
                }
            }
            2 -> {
                val fragment = target as CommunitySearchFragment
                val checked = fragment.binding.questionsToggle.isChecked
                val viewModel = fragment.viewModel
                viewModel.includeQuestions = checked
                viewModel.refreshResults()
                // The event carries the new toggle state under "value".
                r_2.P("community-search-toggle-questions", c_2.B(Pair("value", checked)))
            }
            3 -> {
                val fragment = target as HomeFragment
                fragment.viewModel.reload()
            }
            4 -> {
                val fragment = target as SessionOverviewFragment
                // Only the view model is read; this click has no other effect.
                fragment.viewModel
            }
            5 -> {
                val fragment = target as RunTrackerChooseModeFragment
                val context = fragment.context
                if (context != null) {
                    // The broadcast needs a context, but navigation goes ahead either way.
                    BroadcastSender.send("com.running.android.RUN_TRACKER_SET_TREADMILL_TYPE", context)
                }
                val directions = ActionOnlyNavDirections(R.id.action_runTrackerChooseModeFragment_to_runTrackerTreadmillFragment)
                e_2.f0(m_2.u(fragment), directions)
            }
            6 -> {
                // SessionInfoFragment is used through its SessionPageFragment type. A null pager
                // makes the click a no-op.
                val fragment: SessionPageFragment = target as SessionInfoFragment
                fragment.pager?.next()
            }
            else -> {
                val fragment = target as SubscriptionCancellationSurveyFragment
                val step = fragment.viewModel.step
                val answer = fragment.binding.answerInput.text.toString()
                // Steps 4 and 5 save the answer as reason or feedback and then advance. Step 7
                // opens subscription management and returns without advancing. Other steps below 7
                // only advance, and steps above 7 do nothing.
                if (step != 4) {
                    if (step != 5) {
                        if (step == 7) {
                            val plan = fragment.viewModel.plan.value as SubscriptionPlan?
                            if (plan?.provider == SubscriptionProvider.GOOGLE_PLAY) {
                                val intent = Intent(Intent.ACTION_VIEW)
                                val link = fragment.getString(R.string.settings_subscription_link_google,
                                        "com.running.android")
                                intent.data = Uri.parse(link)
                                // Setting the package makes the link open in the store app instead
                                // of a browser.
                                intent.setPackage("com.android.vending")
                                fragment.startActivity(intent)
                                return
                            }
                            val link: String
                            // A null plan, or a plan with no action URL, returns without opening
                            // anything.
                            if (plan?.provider == SubscriptionProvider.APP_STORE) {
                                link = fragment.getString(R.string.settings_subscription_link_apple)
                            } else {
                                if (plan?.provider == SubscriptionProvider.OTHER) {
                                    fragment.viewModel.billingManager.openManagement(fragment.activity)
                                    return
                                }
                                link = plan?.actionUrl ?: return
                            }
                            s.k0(fragment, link)
                            return
                        }
                    } else {
                        fragment.viewModel.feedbackText = answer
                    }
                } else {
                    fragment.viewModel.reasonText = answer
                }
                if (step < 7) {
                    fragment.viewModel.nextStep()
                }
            }
        }
    }
}
