package app.click

import android.content.Intent
import android.view.View
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import com.running.android.R
import io.intercom.android.sdk.homescreen.HomeFragmentBase
import life.ongo.android.app.activities.OGActivity
import life.ongo.android.app.adapters.home.holder.HomeCardViewHolder
import life.ongo.android.app.adapters.profile.holder.ProfileSessionViewHolder
import life.ongo.android.app.fragments.account_setup.AccountSetupGoalFragment
import life.ongo.android.app.fragments.community.CommunityReportDialogFragment
import life.ongo.android.app.fragments.community.CommunityShareFragment
import life.ongo.android.app.fragments.library.SessionPreviewFragment
import life.ongo.android.app.fragments.payments.PaymentFragment
import life.ongo.android.app.fragments.payments.PaywallContext
import life.ongo.android.app.fragments.profile.ProfileFragmentDirections
import life.ongo.android.app.fragments.subscription.SubscriptionCancellationDialogFragment
import logging.Logger
import state.ValueUpdater
import trackselection.TrackOverrides
import util.MimeTypeUtil

class HomeClickRouter(val clickTarget: Any, val clickKind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (clickKind) {
            0 -> {
                val holder = clickTarget as com.google.android.exoplayer2.ui.d_2.a_2
                val player = holder.`this$0$`.u0
                if (player != null) {
                    val parameters = player.f0()
                    // drop the overrides of track type 1 and enable that type again
                    val selectionOverride = HashMap(parameters.trackOverrides.overrides)
                    val selectionOverrideIterator = selectionOverride.values.iterator()
                    while (selectionOverrideIterator.hasNext()) {
                        if (MimeTypeUtil.getTrackType(selectionOverrideIterator.next().trackGroup.formats[0].sampleMimeType) == 1) {
                            selectionOverrideIterator.remove()
                        }
                    }
                    val trackSelectionParameters = TrackOverrides(selectionOverride)
                    val trackDisabledTypes = HashSet(parameters.disabledTrackTypes)
                    trackDisabledTypes.remove(1)

                    val newParameters = parameters.buildUpon().setTrackOverrides(trackSelectionParameters).setDisabledTrackTypes(trackDisabledTypes).build()
                    player.n0(newParameters)
                    holder.`this$0$`.L0.b[1] = holder.`this$0$`.resources.getString(com.running.android.R.string.exo_track_selection_auto)
                    holder.`this$0$`.N0.dismiss()
                    return
                }
            }
            1 -> { HomeFragmentBase.k0(clickTarget as HomeFragmentBase, v) }
            2 -> {
                val viewHolder = clickTarget as HomeCardViewHolder
                HomeCardViewHolder.Companion
                val presenter = viewHolder.presenter
                val entityId = presenter?.entityId

                androidx.compose.foundation.layout.r_2.P(
                    "layout-card-activated",
                    if (entityId.isNullOrBlank()) emptyMap() else mapOf(Pair("entity", entityId))
                )
                try {
                    viewHolder.adapter?.openDeepLink(viewHolder.presenter?.deepLink)
                } catch (e: Exception) {
                    Logger.logException(e)
                }
            }
            3 -> {
                val sessionCompleteId = clickTarget as String
                ProfileSessionViewHolder.Companion
                ProfileFragmentDirections.Companion
                val action = ProfileFragmentDirections.ActionProfileFragmentToSessionSummaryFragment(sessionCompleteId)
                androidx.compose.foundation.layout.e_2.f0(Navigation.findNavController(v), action)
            }
            4 -> {
                AccountSetupGoalFragment.handleClick(clickTarget as AccountSetupGoalFragment)
            }
            5 -> {
                CommunityReportDialogFragment.Companion
                val reportDialogFragment = (clickTarget as CommunityReportDialogFragment)
                reportDialogFragment.resetSelections()
                reportDialogFragment.isOption4Checked.set(true)
            }
            6 -> {
                CommunityShareFragment.Companion
                val shareFragment = (clickTarget as CommunityShareFragment)
                androidx.compose.animation.core.m_2.u(shareFragment).r()
                shareFragment.supportUtil.openSupport(shareFragment.activity)
                androidx.compose.foundation.layout.r_2.P(
                    "community-new-post-pressed-help",
                    CommunityShareFragment.analyticsParams(shareFragment.selectedType)
                )

            }
            7 -> {
                SessionPreviewFragment.Companion
                val previewFragment = clickTarget as SessionPreviewFragment
                previewFragment.binding.sessionPreviewOfflineContainer.visibility = View.GONE
                previewFragment.viewModel.loadSession(previewFragment.args.sessionId, previewFragment.args.isPremium)
            }
            8 -> {
                PaymentFragment.Companion
                val paymentFragment = clickTarget as PaymentFragment
                val eventParams = mapOf(Pair("context", paymentFragment.paywallContext.context))
                androidx.compose.foundation.layout.r_2.P("paywall-closed", eventParams)

                if (paymentFragment.paywallContext != PaywallContext.ONBOARDING) {
                    androidx.compose.animation.core.m_2.u(paymentFragment).r()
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
                    val host = dialogFragment.childFragmentManager.findFragmentById(R.id.subscriptionCancelModalNavContainer) as? NavHostFragment
                    host?.navController?.r()
                }
                val step = model.step
                val newStep = step - 1
                if (step > 0) {
                    model.step = newStep
                    ValueUpdater.update(model.store, newStep)
                }
            }
        }
    }

}
