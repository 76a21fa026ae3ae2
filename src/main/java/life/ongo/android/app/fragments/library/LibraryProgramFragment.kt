/*
 * Shows one library program. A ProgramPreviewViewModel is built directly from the catalog and
 * session data repositories. Its loading and program state are pushed into the binding, and then
 * initialize is called with the trackId and isExpert arguments. Each program emission replaces the
 * list's adapter with a new ProgramSessionAdapter. TrackDirections builds the navigation action
 * from the library to this screen, using the same argument keys.
 */
package life.ongo.android.app.fragments.library

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.navigation.NavDirections
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import app.di.AppComponent
import com.running.android.R
import databinding.FragmentLibraryProgramOverviewBinding
import life.ongo.android.app.OGApplication
import life.ongo.android.app.activities.OGActivity
import life.ongo.android.app.adapters.library.ProgramSessionAdapter
import life.ongo.android.app.viewmodels.ProgramPreviewViewModel

/**
 * A library program's overview: its cover and title, then its sessions in order.
 */
class LibraryProgramFragment : Fragment() {

    lateinit var binding: FragmentLibraryProgramOverviewBinding

    lateinit var viewModel: ProgramPreviewViewModel

    /** The same arguments as the program preview: trackId and isExpert. */
    private val args: ProgramPreviewFragmentArgs by navArgs()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val appComponent = OGApplication.ogComponent as AppComponent
        // The view model is built here rather than taken from a provider, so every view creation
        // starts with a new instance and loads the program again.
        viewModel = ProgramPreviewViewModel(appComponent.catalogRepositoryProvider.get(), appComponent.sessionDataRepositoryProvider.get())

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_library_program_overview, container, false)
        binding.libraryProgramOverviewRecyclerView.layoutManager = LinearLayoutManager(requireContext())

        viewModel.loadingState.observe(viewLifecycleOwner) { loading -> binding.setLoading(loading) }
        viewModel.programState.observe(viewLifecycleOwner) { program ->
            binding.setProgram(program)
            // A null program gives an empty session list. Each emission installs a new adapter
            // instead of updating the old one.
            binding.libraryProgramOverviewRecyclerView.adapter = ProgramSessionAdapter(program?.sessions.orEmpty(), args.isExpert)
        }
        // Called after both observers are attached; the same isExpert value also goes to each
        // session adapter.
        viewModel.initialize(args.trackId, args.isExpert)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? OGActivity)?.run {
            setToolbarLogoVisible(false)
            setToolbarContainerVisible(true)
            setBottomNavigationVisible(false)
        }
    }

    /** From the library to the overview of the program [trackId]. */
    class TrackDirections(val trackId: String?, val isExpert: Boolean) : NavDirections {
        override val actionId: Int = R.id.action_libraryFragment_to_libraryProgramFragment
        override val arguments: Bundle
            get() = bundleOf("trackId" to trackId, "isExpert" to isExpert)
    }
}
