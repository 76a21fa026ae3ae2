package life.ongo.android.app.adapters.library.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import catalogbinding.CatalogFilterBinding
import life.ongo.android.app.viewmodels.LibraryViewModel

/**
 * One tag chip of the library's tag selector; tapping it turns the tag's filter on or off.
 */
class CatalogTagViewHolder(val binding: CatalogFilterBinding) : RecyclerView.ViewHolder(binding.root) {
    lateinit var viewModel: LibraryViewModel

    var selected = false

    fun updateSelection() {
        binding.selectedIcon.visibility = if (selected) View.VISIBLE else View.GONE
    }

    fun onTapFilter(objectId: String?, view: View) {
        selected = !selected
        updateSelection()
        viewModel.toggleTag(objectId)
    }
}
