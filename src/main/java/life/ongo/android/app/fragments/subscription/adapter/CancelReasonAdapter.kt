/*
 * Shows a fixed list of cancellation reasons as option rows. onCreateViewHolder builds each row's
 * holder with the survey fragment as its listener. onBindViewHolder sets the row text, checks the
 * row equal to the given selection, and reports a tap on the radio or the row button as the
 * reason's name.
 */
package life.ongo.android.app.fragments.subscription.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.running.android.R
import life.ongo.android.app.fragments.subscription.SubscriptionCancellationSurveyFragment
import life.ongo.android.app.models.local.subscription.SubscriptionSurvey.CancelReason

class CancelReasonAdapter(
    val dataset: List<CancelReason>,
    private val selected: CancelReason?,
    private val listener: SubscriptionCancellationSurveyFragment
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // RecyclerView.Adapter
    override fun getItemCount(): Int {
        return this.dataset.size
    }

    /**
     * The cast holds because onCreateViewHolder only ever creates
     * SubscriptionCancellationViewHolder. An out-of-range position returns without binding
     * anything.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // ViewHolder
        val holder: SubscriptionCancellationViewHolder = viewHolder as SubscriptionCancellationViewHolder

        // Value
        val reason: CancelReason = this.dataset.getOrNull(position) ?: return

        // Properties
        val selected: Boolean = reason == this.selected

        // Layout
        holder.textView.setText(reason.strRes)

        // Click listener
        val clickListener: (View) -> Unit = { holder.listener.onOptionSelected(reason.name) }
        holder.radio.setOnClickListener { clickListener.invoke(it) }
        // Set on every bind because a recycled row would otherwise keep the previous row's check
        // state; a null selection leaves every row unchecked.
        holder.radio.isChecked = selected
        holder.button.setOnClickListener { clickListener.invoke(it) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // View
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_account_setup_option, parent, false)

        // Instantiate a ViewHolder
        return SubscriptionCancellationViewHolder(view, this.listener)
    }
}
