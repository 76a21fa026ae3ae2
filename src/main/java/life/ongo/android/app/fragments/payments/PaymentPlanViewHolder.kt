/*
 * Holds one plan card's data binding together with the PaymentViewModel, so the adapter's click
 * listener can reach selectPlan through the holder.
 */
package life.ongo.android.app.fragments.payments

import androidx.recyclerview.widget.RecyclerView
import databinding.ItemPaymentPlanBinding
import life.ongo.android.app.viewmodels.PaymentViewModel

class PaymentPlanViewHolder(
    val binding: ItemPaymentPlanBinding,
    val viewModel: PaymentViewModel
) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        const val viewType = 0
    }
}
