/*
 * Handles clicks that need both a view holder and the item it shows: code 1 opens a program
 * track's video together with the header preview image, and any other code selects a payment plan.
 * target and payload must have the types that the code expects.
 */
package app.ui.clicks

import android.view.View
import android.widget.ImageView
import life.ongo.android.app.analytics.tracking.AnalyticsTracker
import app.library.holders.ProgramTrackViewHolder
import com.android.billingclient.api.SkuDetails
import life.ongo.android.app.fragments.payments.PaymentPlanViewHolder
import life.ongo.android.app.models.api.session.OGProgramTrack

class ResourceClickListener(private val target: Any?, private val payload: Any?, private val type: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            1 -> {
                val holder = target as ProgramTrackViewHolder
                val program = payload as OGProgramTrack
                val previewImage: ImageView = holder.binding.viewHeaderProgramPreviewImage
                ProgramTrackViewHolder.navigateToVideo(view, previewImage, program)
            }
            else -> {
                val holder = target as PaymentPlanViewHolder
                val sku = payload as SkuDetails
                holder.viewModel.selectPlan(sku)
                // The analytics event carries properties built from the same sku that was just
                // selected.
                AnalyticsTracker.trackEvent("paywall-selected-plan", holder.viewModel.eventProperties(sku))
            }
        }
    }
}
