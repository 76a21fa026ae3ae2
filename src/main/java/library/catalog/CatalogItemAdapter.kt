/*
 * Shows a fixed list of catalog items as cards. Every row is a CatalogCardViewHolder built from an
 * inflated card binding, and binding passes the item at that position along with true.
 */
package library.catalog

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.CatalogCardBinding
import life.ongo.android.app.adapters.library.holder.CatalogCardViewHolder
import life.ongo.android.app.models.api.catalog.OGCatalogItem

class CatalogItemAdapter(
    val items: List<OGCatalogItem>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder creates only CatalogCardViewHolder rows.
        // getOrNull leaves the row unbound, rather than throwing, if the position falls outside
        // items.
        val cardHolder = holder as CatalogCardViewHolder
        items.getOrNull(position)?.let {
            cardHolder.bind(it, true)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val cardBinding = CatalogCardBinding.inflate(LayoutInflater.from(parent.context))
        return CatalogCardViewHolder(cardBinding)
    }
}
