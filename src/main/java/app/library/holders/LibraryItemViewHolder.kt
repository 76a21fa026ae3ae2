/*
 * Holds a library item binding and a LibraryRefreshListener, both fixed at construction.
 */
package app.library.holders

import com.devcycle.sdk.android.api.DVCClient

import app.databinding.LibraryItemBinding

import life.ongo.android.app.fragments.library.LibraryRefreshListener

class LibraryItemViewHolder(
    @JvmField val binding: LibraryItemBinding,
    @JvmField val listener: LibraryRefreshListener,
) : BaseViewHolder(binding.root) {
    /**
     * client starts null and is set after construction, so readers must handle the null case.
     */
    @JvmField
    var client: DVCClient? = null

    companion object {
        @JvmField
        val DEFAULT_TYPE = 0
    }
}
