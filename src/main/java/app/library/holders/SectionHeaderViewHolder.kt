/*
 * Holds a collapsible section header and restyles it from a PackItem's expand flag.
 */
package app.library.holders

import android.view.View

import androidx.core.content.ContextCompat
import app.databinding.SectionHeaderItemBinding
import app.library.items.PackItem

import com.running.android.R

class SectionHeaderViewHolder(
    @JvmField val binding: SectionHeaderItemBinding,
) : BaseViewHolder(binding.root) {
    companion object {
        @JvmField
        val DEFAULT_TYPE = 0
    }

    /**
     * Sets the background, icon and content visibility for both states on every call, so a
     * recycled holder never keeps the look of its previous item; call it on each bind and after
     * isExpanded changes.
     */
    fun bindExpandState(item: PackItem) {
        binding.headerContainer.setBackgroundColor(
            ContextCompat.getColor(
                binding.root.context,
                if (item.isExpanded) R.color.white_50a else android.R.color.transparent
            )
        )
        binding.expandIcon.setImageResource(
            if (item.isExpanded) R.drawable.ic_collapse else R.drawable.ic_expand
        )
        binding.expandedContent.visibility = if (item.isExpanded) View.VISIBLE else View.GONE
    }
}
