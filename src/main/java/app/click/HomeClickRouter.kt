/*
 * Routes clicks from home cards, profile, account setup, community report and share screens,
 * session preview, paywall and the subscription-cancel modal, chosen by the integer clickKind.
 * Each branch casts clickTarget to a fixed type, so the kind and target passed in must match.
 * Several branches log an analytics event before acting, and the final branch steps a shared view
 * model counter back while keeping a LiveData store in step with it.
 */
package app.click

import android.content.Intent
import android.view.View
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import com.running.android.R
import life.ongo.android.app.activities.OGActivity
import life.ongo.android.app.adapters.home.holder.HomeCardViewHolder
import life.ongo.android.app.fragments.account_setup.AccountSetupGoalFragment
import life.ongo.android.app.fragments.community.CommunityReportDialogFragment
import life.ongo.android.app.fragments.community.CommunityShareFragment
import life.ongo.android.app.fragments.library.SessionPreviewFragment
import life.ongo.android.app.fragments.payments.PaymentFragment
import life.ongo.android.app.fragments.payments.PaywallContext
import life.ongo.android.app.fragments.profile.ProfileFragmentDirections
import life.ongo.android.app.fragments.subscription.SubscriptionCancellationDialogFragment
import life.ongo.android.app.utils.NavigationUtil
import logging.Logger
import livedata.LiveDataUtils

/**
 * Any clickKind outside 2 to 8 is treated as the subscription-cancellation back action.
 */
class HomeClickRouter(val clickTarget: Any, val clickKind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (clickKind) {
            2 -> {
                val viewHolder = clickTarget as HomeCardViewHolder
                HomeCardViewHolder.Companion
                val presenter = viewHolder.presenter
                val entityId = presenter?.entityId

                // The entity parameter is sent only for a non-blank id; a null or "" id logs the
                // event with an empty map.
                life.ongo.android.app.analytics.tracking.AnalyticsTracker.trackEvent(
                    "layout-card-activated",
                    if (entityId.isNullOrBlank()) emptyMap() else mapOf(Pair("entity", entityId))
                )
                // Any exception thrown while opening the card's deep link is logged and swallowed,
                // so the click itself never fails because of it.
                try {
                    viewHolder.adapter?.openDeepLink(viewHolder.presenter?.deepLink)
                } catch (e: Exception) {
                    Logger.logException(e)
                }
            }
            3 -> {
                val sessionCompleteId = clickTarget as String
                ProfileFragmentDirections.Companion
                // clickTarget here is the completed session's id string, passed as the navigation
                // argument.
                val action = ProfileFragmentDirections.actionProfileFragmentToSessionSummaryFragment(sessionCompleteId)
                NavigationUtil.safeNavigate(Navigation.findNavController(v), action)
            }
            4 -> {
                AccountSetupGoalFragment.handleClick(clickTarget as AccountSetupGoalFragment)
            }
            5 -> {
                CommunityReportDialogFragment.Companion
                val reportDialogFragment = (clickTarget as CommunityReportDialogFragment)
                // Clearing all choices first leaves option 4 as the only checked one.
                reportDialogFragment.resetSelections()
                reportDialogFragment.isOption4Checked.set(true)
            }
            6 -> {
                CommunityShareFragment.Companion
                val shareFragment = (clickTarget as CommunityShareFragment)
                // The share screen is popped before support opens, and the help event carries the
                // parameters built from the currently selected type.
                shareFragment.findNavController().popBackStack()
                shareFragment.appPreferences.openSupport(shareFragment.activity)
                life.ongo.android.app.analytics.tracking.AnalyticsTracker.trackEvent(
                    "community-new-post-pressed-help",
                    CommunityShareFragment.getAnalyticsParams(shareFragment.selectedType)
                )

            }
            7 -> {
                SessionPreviewFragment.Companion
                val previewFragment = clickTarget as SessionPreviewFragment
                // Hides the offline notice, then reloads the session named in the fragment's
                // navigation arguments.
                previewFragment.binding.sessionPreviewOfflineContainer.visibility = View.GONE
                previewFragment.previewViewModel.refreshSession(previewFragment.navArgs.sessionId)
            }
            8 -> {
                PaymentFragment.Companion
                val paymentFragment = clickTarget as PaymentFragment
                // The paywall context is recorded before any navigation changes the screen.
                val eventParams = mapOf(Pair("context", paymentFragment.viewModel.paywallContext.context))
                life.ongo.android.app.analytics.tracking.AnalyticsTracker.trackEvent("paywall-closed", eventParams)

                // Outside onboarding the paywall is just popped; in onboarding it starts
                // OGActivity and finishes the current activity instead.
                if (paymentFragment.viewModel.paywallContext != PaywallContext.ONBOARDING) {
                    paymentFragment.findNavController().popBackStack()
                } else {
                    paymentFragment.startActivity(Intent(paymentFragment.context, OGActivity::class.java))
                    paymentFragment.activity?.apply { finish() }
                }
            }
            else -> {
                val dialogFragment = clickTarget as SubscriptionCancellationDialogFragment
                SubscriptionCancellationDialogFragment.Companion
                val model = dialogFragment.viewModel
                // step back inside the modal's own navigation host
                if (model.step == 1) {
                    // Only at step 1 is the modal's inner nav host popped; if no NavHostFragment
                    // is found the safe cast yields null and that pop is skipped.
                    val host = dialogFragment.childFragmentManager.findFragmentById(R.id.subscriptionCancelModalNavContainer) as? NavHostFragment
                    host?.navController?.popBackStack()
                }
                val step = model.step
                val newStep = step - 1
                // Steps never go below 0: step 2 becomes 1, step 1 becomes 0 after the inner pop,
                // and step 0 leaves both step and store unchanged.
                if (step > 0) {
                    model.step = newStep
                    LiveDataUtils.update(model.store, newStep)
                }
            }
        }
    }

}
