/*
 * Dispatches clicks by type code to one of seven screens: toggling expandable text, the community
 * question filter, reloading home cards, the library overview, starting treadmill run tracking,
 * paging session info, and the subscription cancellation survey. Any code outside 1 to 6 goes to
 * the survey.
 */
package app.ui.clicks

import android.content.Intent
import android.net.Uri
import android.view.View
import life.ongo.android.app.analytics.tracking.AnalyticsTracker
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import app.library.holders.SimpleItemViewHolder
import app.listeners2.BundleHelper
import com.running.android.R
import life.ongo.android.app.extensions.openLink
import life.ongo.android.app.fragments.community.CommunitySearchFragment
import life.ongo.android.app.fragments.HomeFragment
import life.ongo.android.app.fragments.library.SessionOverviewFragment
import life.ongo.android.app.fragments.run_tracker.RunTrackerChooseModeFragment
import life.ongo.android.app.fragments.session.SessionPageFragment
import life.ongo.android.app.fragments.session.info.SessionInfoFragment
import life.ongo.android.app.fragments.subscription.SubscriptionCancellationSurveyFragment
import life.ongo.android.app.models.local.subscription.SubscriptionProvider
import life.ongo.android.app.utils.NavigationUtil

class ViewClickListener(private val target: Any?, private val type: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            1 -> {
                val holder = target as SimpleItemViewHolder
                val textView = holder.binding.expandableText
                // Clicks while the text is animating are ignored.
                textView.toggle()
            }
            2 -> {
                val fragment = target as CommunitySearchFragment
                // The toggle's current state is stored on the view model before reloadData so the
                // reload uses it, and the same value is sent as the event's value property.
                val checked = fragment.binding.questionsToggle.isChecked
                val viewModel = fragment.viewModel
                viewModel.includeQuestions = checked
                viewModel.reloadData()
                AnalyticsTracker.trackEvent("community-search-toggle-questions", mapOf(Pair("value", checked)))
            }
            3 -> {
                val fragment = target as HomeFragment
                fragment.viewModel.loadCards()
            }
            4 -> {
                val fragment = target as SessionOverviewFragment
                fragment.libraryViewModel
            }
            5 -> {
                val fragment = target as RunTrackerChooseModeFragment
                val context = fragment.context
                // Without a context the broadcast is skipped, but navigation still happens.
                if (context != null) {
                    BundleHelper.sendIntentBroadcast("com.running.android.RUN_TRACKER_SET_TREADMILL_TYPE", context)
                }
                val directions = ActionOnlyNavDirections(R.id.action_runTrackerChooseModeFragment_to_runTrackerTreadmillFragment)
                NavigationUtil.safeNavigate(fragment.findNavController(), directions)
            }
            6 -> {
                // SessionInfoFragment is used through its SessionPageFragment type; when there is
                // no pager, the click does nothing.
                val fragment: SessionPageFragment = target as SessionInfoFragment
                fragment.pager?.next()
            }
            else -> {
                val fragment = target as SubscriptionCancellationSurveyFragment
                val step = fragment.viewModel.step
                // The text is read for every step, though only steps 4 and 5 keep it.
                val answer = fragment.binding.subscriptionCancellationSurveyEditText.text.toString()
                // Step 4 stores the text as missing-benefits feedback and step 5 as follow-up
                // reason feedback, and both then advance; step 7 opens subscription management and
                // returns without advancing; steps 6 and below just advance, and steps above 7 do
                // nothing.
                if (step != 4) {
                    if (step != 5) {
                        if (step == 7) {
                            val plan = fragment.viewModel.selectedPlan.value
                            // Google Play plans open the store's subscription page for this
                            // package, with the intent restricted to the Play Store app.
                            if (plan?.provider == SubscriptionProvider.GOOGLE_PLAY) {
                                val intent = Intent(Intent.ACTION_VIEW)
                                val link = fragment.getString(R.string.settings_subscription_link_google,
                                        "com.running.android")
                                intent.data = Uri.parse(link)
                                intent.setPackage("com.android.vending")
                                fragment.startActivity(intent)
                                return
                            }
                            val link: String
                            // App Store plans open a fixed link, OTHER plans go to the billing
                            // manager's management screen, and any other provider uses the plan's
                            // actionUrl; a null plan or a null actionUrl ends the click with no
                            // action.
                            if (plan?.provider == SubscriptionProvider.APP_STORE) {
                                link = fragment.getString(R.string.settings_subscription_link_apple)
                            } else {
                                if (plan?.provider == SubscriptionProvider.OTHER) {
                                    fragment.viewModel.billingManager.openManagement(fragment.activity)
                                    return
                                }
                                link = plan?.actionUrl ?: return
                            }
                            fragment.openLink(link)
                            return
                        }
                    } else {
                        fragment.viewModel.reasonFollowUpFeedback = answer
                    }
                } else {
                    fragment.viewModel.missingBenefitsFeedback = answer
                }
                if (step < 7) {
                    fragment.viewModel.nextStep()
                }
            }
        }
    }
}
