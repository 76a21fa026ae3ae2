/*
 * Handles one click in three ways, chosen by type, and casts first and second differently for
 * each, so callers must pass them in the order that type expects or the cast throws. Type 0
 * reports a question selection through the question holder's listener. Type 1 narrows a catalog
 * collection's view model to a category or tag and logs an analytics event. Any other type toggles
 * a pack's expanded flag.
 */
package life.ongo.android.app.adapters.community.holder

import android.view.View

import life.ongo.android.app.analytics.tracking.AnalyticsTracker

import app.library.holders.SectionHeaderViewHolder
import life.ongo.android.app.adapters.library.holder.CatalogCollectionViewHolder
import life.ongo.android.app.models.api.catalog.OGCatalogItem
import life.ongo.android.app.models.api.community.OGCommunityQuestion
import app.library.items.PackItem

class CommunityActionClickListener(
    val first: Any,
    val second: Any,
    val type: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                val holder = first as CommunityQuestionViewHolder
                val question = second as OGCommunityQuestion
                // If the question has no objectId, the click does nothing.
                holder.listener?.onEntitySelected(
                    question.objectId ?: return,
                    "question",
                    holder.adapterPosition
                )
            }
            1 -> {
                val item = first as OGCatalogItem
                val holder = second as CatalogCollectionViewHolder
                // Only the exact titles "Programs" and "Singles" map to fixed category filters;
                // any other title, including null, falls through to the item's tagId.
                val filter = when (item.title) {
                    "Programs" -> "og.program"
                    "Singles" -> "og.go-session"
                    else -> null
                }

                if (filter != null) {
                    holder.viewModel.selectCategory(filter)
                } else {
                    // With no matching title and no tagId, the handler returns before logging, so
                    // no analytics event is sent.
                    val tagId = item.tagId ?: return
                    holder.viewModel.selectTag(tagId)
                }
                AnalyticsTracker.trackEvent(
                    "library-selected-category-see-more",
                    mapOf(Pair("title", item.title ?: "")))
            }
            else -> {
                val pack = first as PackItem
                val holder = second as SectionHeaderViewHolder
                // The header is rebound after the flip so it shows the new expanded state.
                pack.isExpanded = !pack.isExpanded
                holder.bindExpandState(pack)
            }
        }
    }
}
