/*
 * Binds one catalog item into a card: it sizes the card, fills the title, subtitle, type label and
 * premium badge, loads the cover with Glide and sets the card's click listener.
 */
package life.ongo.android.app.adapters.library.holder

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.CatalogCardBinding
import com.bumptech.glide.Glide
import life.ongo.android.app.models.api.catalog.OGCatalogItem

/**
 * One program or session card. Cards in a collection's horizontal list get a fixed width; cards
 * of the top-level list fill it.
 */
class CatalogCardViewHolder(val binding: CatalogCardBinding) : LibraryViewHolder(binding.rootView) {

    fun bind(item: OGCatalogItem, inCollection: Boolean) {
        val context = binding.rootView.context
        // Collection cards take a fixed width converted from dp to pixels, with any fraction
        // dropped: density 2.625 gives 2.625 × 240 = 630 px.
        binding.rootView.layoutParams = RecyclerView.LayoutParams(
            if (inCollection) (context.resources.displayMetrics.density * CARD_WIDTH_DP).toInt() else ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        binding.titleLabel.text = item.title
        binding.subtitleLabel.text = item.subtitle
        // A null, empty or whitespace-only subtitle is removed from the layout, so it leaves no
        // gap.
        binding.subtitleLabel.visibility = if (item.subtitle.isNullOrBlank()) View.GONE else View.VISIBLE
        binding.timeTagLabel.text = item.type?.name
        binding.premiumBadge.visibility = if (item.isPremium) View.VISIBLE else View.GONE
        Glide.with(context).load(item.coverImage?.imageUrl).centerCrop().into(binding.image)
        // The listener is replaced on every bind, so a recycled card always opens the item it now
        // shows.
        binding.rootView.setOnClickListener(LibraryItemClickListener(item, 0))
    }

    companion object {
        const val CARD_WIDTH_DP = 240
    }
}
