/*
 * Lists the downloaded sessions in a RecyclerView built in code. The adapter is created with the
 * fragment and reattached to every new view. onViewCreated builds a paged LiveData from the
 * download DAO's data source and observes it through a FragmentCallback built from this fragment.
 */
package life.ongo.android.app.fragments.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.paging.LivePagedListBuilder
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.di.AppComponent
import app.ui.callbacks.FragmentCallback
import life.ongo.android.app.OGApplication

/**
 * The sessions saved for offline use.
 */
class DownloadSettingsFragment : Fragment() {

    /**
     * Lives as long as the fragment, so it outlasts any one view.
     */
    val adapter = SessionDownloadAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply {
            layoutManager = LinearLayoutManager(inflater.context)
            adapter = this@DownloadSettingsFragment.adapter
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val downloadDao = (OGApplication.ogComponent as AppComponent).downloadDaoProvider.get()
        // Pages of 20 rows are loaded as the list needs them. Observing with viewLifecycleOwner
        // ends the observation when the view is destroyed, and a new view starts a new one.
        LivePagedListBuilder(downloadDao.getPagedDownloads(), PAGE_SIZE).build()
            .observe(viewLifecycleOwner, FragmentCallback(this, 7))
    }

    companion object {
        private const val PAGE_SIZE = 20
    }
}
