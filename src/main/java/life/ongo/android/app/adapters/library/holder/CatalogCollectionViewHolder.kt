package life.ongo.android.app.adapters.library.holder

import collectionbinding.CatalogCollectionBinding
import life.ongo.android.app.adapters.community.holder.CommunityActionClickListener
import life.ongo.android.app.models.api.catalog.OGCatalogItem
import life.ongo.android.app.viewmodels.LibraryViewModel

/**
 * A collection row: its title, its cards in a horizontal list and a "See all" button.
 */
class CatalogCollectionViewHolder(val binding: CatalogCollectionBinding) : LibraryViewHolder(binding.root) {
    lateinit var viewModel: LibraryViewModel

    /** "See all" narrows the library to the collection's category or tag. */
    fun openCollection(item: OGCatalogItem) {
        CommunityActionClickListener(item, this, 1).onClick(null)
    }
}
