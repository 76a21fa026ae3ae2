/*
 * Shows the overview of a library session. onCreateView pulls the library view model and download
 * manager from the app component, inflates the layout, configures the list and buttons, and
 * subscribes to the current session through an EventDispatcher. onViewCreated then hides the
 * toolbar logo and bottom navigation, shows the toolbar container and records a screen view. The
 * launch button and SessionLaunchClickListener both route to onOverviewTapped.
 */
package life.ongo.android.app.fragments.library

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import life.ongo.android.app.analytics.tracking.AnalyticsTracker
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dispatch.EventDispatcher
import databinding.FragmentLibrarySessionOverviewBinding
import com.running.android.R
import app.di.AppComponent
import life.ongo.android.app.OGApplication
import life.ongo.android.app.activities.OGActivity
import life.ongo.android.app.downloads.DownloadManager
import life.ongo.android.app.viewmodels.LibraryViewModel

internal class SessionOverviewFragment : Fragment() {

    /**
     * These lateinit fields are set in onCreateView; reading any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var binding: FragmentLibrarySessionOverviewBinding
    internal lateinit var libraryViewModel: LibraryViewModel
    internal lateinit var recyclerView: RecyclerView

    internal lateinit var downloadManager: DownloadManager

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?,
                              savedInstanceState: Bundle?): View?
    {
        (OGApplication.ogComponent as AppComponent).apply {
            // The cast above throws if the application's component is not an AppComponent; both
            // dependencies are fetched again each time the view is created.
            this@SessionOverviewFragment.libraryViewModel = libraryViewModelProvider.get()
            this@SessionOverviewFragment.downloadManager = downloadTrackerProvider.get()
        }

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_library_session_overview, parent, false)

        // Feed holder
        binding.feedHolder.apply {
            clipToOutline = true
        }

        // Recycler view
        recyclerView = binding.librarySessionOverviewRecyclerView.apply {
            // A fixed size lets the list skip re-measuring itself when adapter contents change.
            // Disabling nested scrolling stops it from dispatching nested scroll events to a
            // scrolling parent.
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            isNestedScrollingEnabled = false
        }

        // Download button
        binding.startDownload.setOnClickListener {  }

        // Start button
        binding.launch.setOnClickListener { _ ->
            onOverviewTapped()
        }

        // Progress
        binding.progress.max = 100

        // Observers
        libraryViewModel
            .currentSession
            .observe(viewLifecycleOwner, EventDispatcher(this, 7))

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? OGActivity)?.apply {
            setToolbarLogoVisible(false)
            setToolbarContainerVisible(true)
            setBottomNavigationVisible(false)

        }

        // Analytics
        AnalyticsTracker.trackScreen("session-overview", mapOf())
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }

    internal fun onOverviewTapped() {
    }
}
