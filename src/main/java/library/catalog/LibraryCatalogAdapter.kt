/*
 * Drives the library catalog screen as a ListAdapter of LibraryCatalogItem rows, whose type picks
 * a layout. Type 1 is a tag selector with its own horizontal tag list and a clear-search button.
 * Type 2 is a titled collection with a horizontal CatalogItemAdapter and a see-all button. Type 3
 * is a single card, and any other type gets an empty view. getItemViewType, onCreateViewHolder and
 * onBindViewHolder must agree on these numbers. Changes arrive through submitList and are diffed
 * by whole-row equality.
 */
package library.catalog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.databinding.CatalogCardBinding
import collectionbinding.CatalogCollectionBinding
import com.running.android.R
import databinding.ViewCatalogTagSelectorBinding
import decoration.MarginItemDecoration
import app.di.AppComponent
import life.ongo.android.app.OGApplication
import life.ongo.android.app.adapters.library.holder.CatalogCardViewHolder
import life.ongo.android.app.adapters.library.holder.CatalogCollectionViewHolder
import life.ongo.android.app.adapters.library.holder.CatalogTagSelectorViewHolder
import life.ongo.android.app.adapters.library.holder.LibraryViewHolder
import life.ongo.android.app.fragments.library.LibraryRetryListener
import logging.Logger
import java.util.UUID

class LibraryCatalogAdapter(
    private val clearSearchListener: LibraryRetryListener
) : ListAdapter<LibraryCatalogItem, RecyclerView.ViewHolder>(diffCallback) {

    /**
     * The id comes from the high 64 bits of objectId parsed as a UUID, with the sign bit masked
     * off, so it is always non-negative and never equals the -1 returned for a null row, a null
     * objectId or an unparsable string. For example, high bits of -2 (all ones except the last)
     * become Long.MAX_VALUE - 1.
     */
    override fun getItemId(position: Int): Long {
        return when (val catalogItem = getItem(position)?.item) {
            null -> -1
            else -> {
                val objectId = catalogItem.objectId ?: return -1
                try {
                    val uuid = UUID.fromString(objectId)
                    return uuid.mostSignificantBits and Long.MAX_VALUE
                } catch (e: Exception) {
                    Logger.logException(e)
                }
                return -1
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every holder must extend LibraryViewHolder. The branch casts below use as?, so a
        // mismatched holder is left unbound.
        val libraryHolder = holder as LibraryViewHolder
        val catalogItem = getItem(position)
        when (getItemViewType(position)) {
            1 -> {
                (libraryHolder as? CatalogTagSelectorViewHolder)?.apply selector@{
                    // A new tag adapter is built on each bind from the view model's current tags,
                    // or from an empty list when there is no value yet.
                    val tagAdapter = CatalogTagAdapter(viewModel.libraryTags.value ?: emptyList())
                    val padding = binding.root.context.resources.getDimensionPixelSize(R.dimen.very_small_margin)
                    binding.tagRecyclerView.apply {
                        setHasFixedSize(true)
                        adapter = tagAdapter
                        // Holders are recycled, so the decoration and scroll listener are added
                        // only while none is present; otherwise each rebind would add another.
                        if (itemDecorationCount < 1) {
                            addItemDecoration(MarginItemDecoration(padding))
                            addOnScrollListener(scrollListener)
                        }
                        layoutManager = this@selector.layoutManager
                        // Restores the saved scroll position of the tag list; 0 is skipped because
                        // a fresh list already starts there.
                        if (viewModel.scrollPosition > 0) {
                            scrollToPosition(viewModel.scrollPosition)
                        }
                    }
                    // The search-state panel shows only when search-found is true and no tags are
                    // available; a null value counts as false. While the panel shows, the row
                    // fills its parent's height, otherwise it wraps its content.
                    val enabled = (viewModel.searchState.isSearchFound().value ?: false) && !viewModel.isTagsAvailable
                    binding.librarySearchState.isVisible = enabled
                    binding.root.layoutParams.height = if (enabled) {
                        ViewGroup.LayoutParams.MATCH_PARENT
                    } else {
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    }
                    binding.clearSearchButton.setOnClickListener {
                        clearSearchListener.onRetry()
                    }
                }
            }
            2 -> {
                (libraryHolder as? CatalogCollectionViewHolder)?.apply {
                    catalogItem?.item?.let {
                        // The view model is assigned before anything else in the collection holder
                        // is bound.
                        viewModel = (OGApplication.ogComponent as AppComponent).libraryViewModelProvider.get()
                        // A collection with null items still binds, with an empty inner list.
                        val catalogAdapter = CatalogItemAdapter(it.items ?: emptyList())
                        with (binding) {
                            title.text = it.title
                            recyclerView.apply {
                                setHasFixedSize(true)
                                adapter = catalogAdapter
                                if (itemDecorationCount < 1) {
                                    addItemDecoration(MarginItemDecoration(root.context.resources.getDimensionPixelSize(R.dimen.very_small_margin)))
                                }
                                layoutManager = LinearLayoutManager(root.context, RecyclerView.HORIZONTAL, false)
                            }
                            // this@apply is the collection holder, so openCollection receives the
                            // catalog item bound to this row.
                            seeAllButton.setOnClickListener { _ -> this@apply.openCollection(it) }
                        }
                    }
                }
            }
            3 -> {
                catalogItem?.item?.let {
                    (libraryHolder as? CatalogCardViewHolder)?.bind(it, false)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when(viewType) {
            1 -> {
                val selectorBinding = DataBindingUtil.inflate<ViewCatalogTagSelectorBinding>(inflater, R.layout.view_catalog_tag_selector, parent, false) as ViewCatalogTagSelectorBinding
                CatalogTagSelectorViewHolder(selectorBinding, clearSearchListener)
            }
            2 -> {
                // The layout is inflated without a parent, then its three children are looked up
                // in order. missingId tracks the current lookup, so the exception names the first
                // missing view.
                val collectionView = inflater.inflate(R.layout.view_catalog_tag_collection, null, false)
                // id of the child view that is looked up next, reported when it is missing
                var missingId = R.id.catalogCollectionRecyclerView
                val recyclerView = ViewBindings.findChildViewById<View>(collectionView, R.id.catalogCollectionRecyclerView) as RecyclerView?
                if (recyclerView != null) {
                    missingId = R.id.catalogCollectionSeeAllButton
                    val seeAllButton = ViewBindings.findChildViewById<View>(collectionView, R.id.catalogCollectionSeeAllButton) as TextView?
                    if (seeAllButton != null) {
                        missingId = R.id.catalogCollectionTitle
                        val title = ViewBindings.findChildViewById<View>(collectionView, R.id.catalogCollectionTitle) as TextView?
                        if (title != null) {
                            val collectionBinding = CatalogCollectionBinding(collectionView as LinearLayout, recyclerView, seeAllButton, title)
                            return CatalogCollectionViewHolder(collectionBinding)
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: ".plus(collectionView.resources.getResourceName(missingId)))
            }
            3 -> {
                val cardBinding = CatalogCardBinding.inflate(inflater)
                CatalogCardViewHolder(cardBinding)
            }
            else -> LibraryViewHolder(View(parent.context))
        }
    }

    /**
     * A row with a null entry maps to type 0. onCreateViewHolder answers it with an empty
     * LibraryViewHolder, and onBindViewHolder leaves that holder untouched.
     */
    override fun getItemViewType(position: Int): Int = getItem(position)?.type ?: 0

    /** Puts [item] in place of the row at [index]. */
    fun updateItemAt(item: LibraryCatalogItem, index: Int) {
        // The current list is copied, one row is replaced and the copy is resubmitted, so DiffUtil
        // works out the change. An index outside the list throws IndexOutOfBoundsException.
        submitList(currentList.toMutableList().also { it[index] = item })
    }

    companion object {
        /**
         * Both checks use data-class equality on type and item. A row whose content changes
         * therefore counts as a different item: DiffUtil sees a removal plus an insertion rather
         * than a change in place.
         */
        private val diffCallback = object : DiffUtil.ItemCallback<LibraryCatalogItem>() {
            override fun areItemsTheSame(
                oldItem: LibraryCatalogItem,
                newItem: LibraryCatalogItem
            ): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(
                oldItem: LibraryCatalogItem,
                newItem: LibraryCatalogItem
            ): Boolean {
                return oldItem == newItem
            }

        }
    }
}
