/*
 * Shows account setup options as radio rows backed by the caller's list, whose selected flags are
 * the only selection state the adapter keeps. A click on the row button or on the radio rewrites
 * those flags so that only the tapped option is selected, rebinds every row so each radio shows
 * its flag, and then hands the option's value to the OptionSelectListener.
 */
package life.ongo.android.app.adapters.account_setup

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.click.SettingsClickRouter
import com.running.android.R
import life.ongo.android.app.models.local.onboarding.AccountSetupOption

/**
 * Radio rows, one per option. Tapping a row or its radio selects that option alone and reports its
 * value.
 */
class AccountSetupAdapter(
    private val options: List<AccountSetupOption>,
    private val listener: OptionSelectListener
) : RecyclerView.Adapter<AccountSetupAdapter.ViewHolder>() {

    override fun getItemCount(): Int = options.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_account_setup_option, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A position past the end of the list leaves the row as it is, with no text, check state
        // or click handling set.
        val option = options.getOrNull(position) ?: return
        holder.textView.text = option.label
        holder.radio.isChecked = option.selected
        // The selection is changed in the shared option list before notifyDataSetChanged, so each
        // rebound row reads its new flag; the listener hears of the change only after the list is
        // redrawn.
        val clickListener: (View) -> Unit = {
            options.forEach { it.selected = it == option }
            notifyDataSetChanged()
            listener.onOptionSelected(option.value)
        }
        // The radio and the row button get the same lambda, so either one selects the option.
        holder.radio.setOnClickListener(SettingsClickRouter(clickListener, 2))
        holder.button.setOnClickListener(SettingsClickRouter(clickListener, 2))
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val textView: TextView = view.findViewById(R.id.accountSetupOptionTitle)
        val button: View = view.findViewById(R.id.accountSetupOptionButton)
        val radio: RadioButton = view.findViewById(R.id.accountSetupOptionRadioButton)

        companion object
    }

    interface OptionSelectListener {
        fun onOptionSelected(value: String)
    }
}
