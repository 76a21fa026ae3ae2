/*
 * Holds a HeaderItemBinding, passing its root view to BaseViewHolder.
 */
package app.library.holders

import app.databinding.HeaderItemBinding

class HeaderViewHolder(
    @JvmField val binding: HeaderItemBinding,
): BaseViewHolder(binding.root) {
}
