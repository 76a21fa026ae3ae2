/*
 * Holds one option row's title, radio button and tappable button, each found by id on first use
 * and then reused. It also holds the listener that the adapters call with the chosen option's
 * name.
 */
package life.ongo.android.app.fragments.subscription.adapter

import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.running.android.R

class SubscriptionCancellationViewHolder(val view: View, val listener: OptionListener) : RecyclerView.ViewHolder(view) {

    // Properties
    val textView: TextView by lazy {
        itemView.findViewById<TextView>(R.id.accountSetupOptionTitle)
    }
    val button: View by lazy {
        itemView.findViewById<View>(R.id.accountSetupOptionButton)
    }
    val radio: RadioButton by lazy {
        itemView.findViewById<RadioButton>(R.id.accountSetupOptionRadioButton)
    }


    // Constants
    companion object {
        const val VIEW_TYPE = 0
    }


    // Interfaces
    interface OptionListener {
        /**
         * Receives the option's name string, not its list position.
         */
        fun onOptionSelected(option: String)
    }
}
