/*
 * Shows a searchable list of catalog items from PreviewTracksViewModel, with pull-to-refresh.
 * onCreateView gets the view model from the app component, inflates the binding, and attaches the
 * adapter. It then observes items, per-item update events, loading state and hasQuery, all tied to
 * viewLifecycleOwner so the observers stop when the view goes. The search field is filled from the
 * view model before its listeners are attached. onViewCreated hides the host's toolbar and bottom
 * bar.
 */
package life.ongo.android.app.fragments.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import library.catalog.LibraryCatalogAdapter
import catalog.LibraryCatalogUiEvent
import com.running.android.NavGraphDirections
import com.running.android.R
import databinding.FragmentPreviewTracksBinding
import decoration.SpacingItemDecoration
import app.di.AppComponent
import life.ongo.android.app.OGApplication
import life.ongo.android.app.activities.OGActivity
import life.ongo.android.app.fragments.library.LibraryRetryListener
import life.ongo.android.app.viewmodels.PreviewTracksViewModel
import livedata.LiveDataUtils

class PreviewTracksFragment : Fragment(), LibraryRetryListener {

    lateinit var binding: FragmentPreviewTracksBinding

    lateinit var viewModel: PreviewTracksViewModel

    /**
     * Created with the fragment rather than the view, so the same adapter is reattached each time
     * onCreateView runs. setHasStableIds must be called before a RecyclerView observes the
     * adapter, otherwise RecyclerView throws.
     */
    val adapter = LibraryCatalogAdapter(this).apply {
        setHasStableIds(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewModel = (OGApplication.ogComponent as AppComponent).workoutViewModel.get()

        binding = FragmentPreviewTracksBinding.inflate(inflater)

        binding.apply {
            val margin = resources.getDimensionPixelSize(R.dimen.catalog_vertical_margin_item_decoration)

            recyclerView.run {
                // Stops a second spacing decoration from being added if this RecyclerView already
                // has one.
                if (itemDecorationCount < 1) {
                    addItemDecoration(SpacingItemDecoration(margin, true))
                }

                layoutManager = LinearLayoutManager(root.context)
                adapter = this@PreviewTracksFragment.adapter
            }

            viewModel.items.observe(viewLifecycleOwner) {
                // Replaces the whole list. Single-item changes arrive through events below.
                adapter.submitList(it)
            }

            viewModel.events.observe(viewLifecycleOwner) {
                when (it) {
                    is LibraryCatalogUiEvent.ItemUpdate -> adapter.updateItemAt(it.data, it.index)
                }
            }

            val threshold = root.context.resources.getDimensionPixelSize(R.dimen.catalog_toolbar_height)

            swipeRefreshLayout.run {
                // The spinner's start and end offsets scale with the toolbar height. For example,
                // a threshold of 100px gives a start of 80 and an end of 125.
                setProgressViewOffset(true, (threshold / 1.25F).toInt(), (threshold * 1.25F).toInt())
                // A pull only calls retry. The spinner is turned off by the isLoading observer,
                // not here.
                setOnRefreshListener { viewModel.repository.retry() }
            }

            val stateObserver = Observer<Boolean> {
                swipeRefreshLayout.isRefreshing = it
            }

            // The text and hasQuery are seeded before PreviewTracksTextWatcher is attached, so
            // this setText does not reach the watcher.
            searchInput.setText(if (viewModel.hasSearchQuery()) viewModel.searchQuery else "")
            // Sets hasQuery from the restored text so the clear button is already correct before
            // the user types.
            LiveDataUtils.update(viewModel.hasQuery, viewModel.hasSearchQuery())

            viewModel.repository.isLoading().observe(viewLifecycleOwner, stateObserver)

            searchInput.addTextChangedListener(PreviewTracksTextWatcher(this@PreviewTracksFragment))
            searchInput.setOnEditorActionListener(PreviewTracksEditorActionListener(searchInput, this@PreviewTracksFragment))

            viewModel.hasQuery.observe(viewLifecycleOwner) {
                // A null value counts as false and hides the button.
                clearButton.visibility = if (it == true) View.VISIBLE else View.GONE
            }

            communityButton.setOnClickListener {
                findNavController().run {
                    // This screen is popped first, so pressing back from the community selector
                    // does not return here.
                    popBackStack()
                    navigate(NavGraphDirections.actionGlobalCommunitySelectorFragment())
                }
            }

            clearButton.setOnClickListener {
                viewModel.clearCurrentQuery()
            }
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? OGActivity)?.apply {
            setToolbarLogoVisible(false)
            setToolbarContainerVisible(false)
            setBottomNavigationVisible(false)
        }
    }

    override fun onRetry() {
    }

    companion object
}
