/*
 * Shows each string in items as one row, bound through data binding. Holders are created with a
 * click listener already attached, and rows are bound by position.
 */
package life.ongo.android.app.fragments.community

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import databinding.ViewOptionCommunityBinding
import com.running.android.R
import app.listeners.CommunityClickListener

class CommunityOptionAdapter (
    val items: Array<String>,
    val onItemClick: (item: String) -> Unit) : androidx.recyclerview.widget.RecyclerView.Adapter<CommunityViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommunityViewHolder {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        val binding: ViewOptionCommunityBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context), R.layout.view_option_community, parent, false
        )
        // The listener is attached once per created holder, not on every bind. It receives the
        // row's binding, this adapter and the number 2.
        binding.root.setOnClickListener(CommunityClickListener(binding, this, 2))

        return CommunityViewHolder(binding)

    }

    override fun onBindViewHolder(holder: CommunityViewHolder, position: Int) {
        val item = items[position]
        holder.binding.setObj(item)
        // Applies the new item at once rather than on the next frame, so a recycled row never
        // shows its old text.
        holder.binding.executePendingBindings()
    }

    override fun getItemCount(): Int {
        return items.size
    }

}
