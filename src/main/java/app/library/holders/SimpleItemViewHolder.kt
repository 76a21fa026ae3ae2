/*
 * Holds a SimpleItemBinding on BaseViewHolder's root view and sets DEFAULT_TYPE to zero.
 */
package app.library.holders

import app.databinding.SimpleItemBinding

class SimpleItemViewHolder(
    @JvmField val binding: SimpleItemBinding
) : BaseViewHolder(binding.root) {
    companion object {
        @JvmField
        val DEFAULT_TYPE = 0
    }
}
