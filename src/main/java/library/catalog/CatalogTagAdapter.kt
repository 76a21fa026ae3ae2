/*
 * Shows community tags as selectable filter tiles. onCreateViewHolder inflates the filter layout
 * and builds its binding by hand, looking up the image, the selected icon and the title in turn.
 * onBindViewHolder attaches a library view model taken from the application component and loads
 * the tag thumbnail with Glide. It then derives the tile's selected state from that view model's
 * tag cache and registers a tap handler.
 */
package library.catalog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import catalogbinding.CatalogFilterBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.running.android.R
import app.di.AppComponent
import life.ongo.android.app.OGApplication
import life.ongo.android.app.adapters.library.holder.CatalogTagViewHolder
import life.ongo.android.app.models.api.community.OGCommunityTag

class CatalogTagAdapter(
    val tags: List<OGCommunityTag>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = tags.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val tagHolder = (holder as CatalogTagViewHolder)
        tags.getOrNull(position)?.let { tag ->
            // set view model
            tagHolder.viewModel = (OGApplication.ogComponent as AppComponent).libraryViewModelProvider.get()
            Glide.with(tagHolder.binding.root.context).load(tag.resourceFile?.thumbnailUrl)
                .centerCrop()
                .into(tagHolder.binding.image)
            tagHolder.binding.title.text = tag.name
            // check for selected
            val objectId = tag.objectId
            // The tile is selected only when the cache exists and holds this objectId; a null
            // cache gives null == true, which is false. For example, a cache of {a, b} with
            // objectId b gives true.
            tagHolder.selected = tagHolder.viewModel.tagsCache?.contains(objectId) == true
            // This runs after selected is assigned, so a recycled holder acts on this tag's state,
            // not on the one it held before.
            tagHolder.updateSelection()
            // The listener captures this tag's objectId, and a rebind with another tag replaces
            // it.
            tagHolder.binding.root.setOnClickListener {
                tagHolder.onTapFilter(objectId, it)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val filterView = inflater.inflate(R.layout.view_catalog_filter, null, false)
        // id of the child view that is looked up next, reported when it is missing
        var missingId = R.id.catalogTagImage
        // Each lookup runs only when the previous one succeeded, and missingId is advanced just
        // before it, so the exception names the first view not found.
        val image = ViewBindings.findChildViewById<View>(filterView, R.id.catalogTagImage) as ImageView?
        if (image != null) {
            missingId = R.id.catalogTagSelectedIcon
            val selectedIcon = ViewBindings.findChildViewById<View>(filterView, R.id.catalogTagSelectedIcon) as ImageView?
            if (selectedIcon != null) {
                missingId = R.id.catalogTagTitle
                val title = ViewBindings.findChildViewById<View>(filterView, R.id.catalogTagTitle) as TextView?
                if (title != null) {
                    // The layout root must be a LinearLayoutCompat; any other root type throws
                    // ClassCastException here.
                    val binding = CatalogFilterBinding((filterView as LinearLayoutCompat), image, selectedIcon, title)
                    return CatalogTagViewHolder(binding)
                }
            }
        }
        throw NullPointerException("Missing required view with ID: ${filterView.resources.getResourceName(missingId)}")
    }
}
