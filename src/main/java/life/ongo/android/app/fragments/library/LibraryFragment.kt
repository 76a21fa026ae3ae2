/*
 * Wires the library screen to LibraryViewModel. A LibraryCatalogAdapter bound to this fragment
 * shows the catalog. Observers, each built from this fragment and an integer code, receive the
 * catalog, tag, loading and category updates. onCreateView ends with a refresh. onViewCreated then
 * shows the toolbar logo, the toolbar and the bottom navigation. The fragment is also the
 * LibraryRetryListener, whose onRetry clears the search.
 */
package life.ongo.android.app.fragments.library

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.di.AppComponent
import app.dispatch.ActionCallback
import app.dispatch.LogMaintenanceCallback
import app.dispatch.SwitchCallback
import app.listeners.ActionDispatcher
import app.listeners.ObserverDispatcher
import app.listeners.SessionEventHandler
import com.running.android.R
import databinding.FragmentLibraryBinding
import library.catalog.LibraryCatalogAdapter
import life.ongo.android.app.OGApplication
import life.ongo.android.app.activities.OGActivity
import life.ongo.android.app.viewmodels.LibraryViewModel

/**
 * The library tab: a search field over the catalog's rows (tag selector, collections and cards).
 */
class LibraryFragment : Fragment(), LibraryRetryListener {

    lateinit var binding: FragmentLibraryBinding

    lateinit var viewModel: LibraryViewModel

    /**
     * Owned by the fragment rather than by the view, so the same adapter is reattached after the
     * view is recreated.
     */
    val adapter = LibraryCatalogAdapter(this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewModel = (OGApplication.ogComponent as AppComponent).libraryViewModelProvider.get()
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_library, container, false)

        binding.libraryRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.libraryRecyclerView.adapter = adapter

        viewModel.catalog.observe(viewLifecycleOwner, LogMaintenanceCallback(this, 0))
        // New tags redraw the tag selector row, which the list diff sees as unchanged.
        viewModel.libraryTags.observe(viewLifecycleOwner, ActionCallback(this, 4))
        // Two observers are registered on loading, and each value reaches both of them.
        viewModel.loading.observe(viewLifecycleOwner, SessionEventHandler(this, 3))
        viewModel.loading.observe(viewLifecycleOwner, ObserverDispatcher(this, 6))
        viewModel.category.observe(viewLifecycleOwner, SwitchCallback(this, 0))
        // Tapping the category shown lists everything again.
        binding.libraryFilterView.setOnClickListener { viewModel.selectCategory(null) }

        binding.swipeRefresh.setOnRefreshListener(ActionDispatcher(this, 0))
        binding.librarySearchInput.setOnEditorActionListener(SearchEditorActionListener(binding.librarySearchInput, this))

        // Runs on every view creation, including each return to this tab.
        viewModel.refresh()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? OGActivity)?.run {
            setToolbarLogoVisible(true)
            setToolbarContainerVisible(true)
            setBottomNavigationVisible(true)
        }
    }

    /** The search panel's clear button drops the search. */
    override fun onRetry() {
        binding.librarySearchInput.setText("")
        // The view model's query is reset as well as the visible text, so the two stay in
        // agreement.
        viewModel.setSearchQuery(null)
    }
}
