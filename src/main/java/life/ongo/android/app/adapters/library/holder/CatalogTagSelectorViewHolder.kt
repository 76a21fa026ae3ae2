package life.ongo.android.app.adapters.library.holder

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.di.AppComponent
import databinding.ViewCatalogTagSelectorBinding
import life.ongo.android.app.OGApplication
import life.ongo.android.app.fragments.library.LibraryRetryListener
import life.ongo.android.app.viewmodels.LibraryViewModel

/**
 * The tag selector row: a horizontal list of tag chips, or the search panel when a search shows
 * no tags. Its scroll offset is kept in the view model, so a rebind returns to it.
 */
class CatalogTagSelectorViewHolder(
    val binding: ViewCatalogTagSelectorBinding,
    val listener: LibraryRetryListener
) : LibraryViewHolder(binding.root) {

    val viewModel: LibraryViewModel = (OGApplication.ogComponent as AppComponent).libraryViewModelProvider.get()

    val layoutManager: RecyclerView.LayoutManager =
        LinearLayoutManager(binding.root.context, RecyclerView.HORIZONTAL, false)

    val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            viewModel.scrollPosition = (layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
        }
    }
}
