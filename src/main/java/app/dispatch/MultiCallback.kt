/*
 * Routes observer updates and a preference click to the fragment held in target, choosing the work
 * by kind. Kind 5 binds a session preview presenter to its fragment's views. Kind 6 fills the
 * session pager's adapter with metadata, elements and unique page keys, then may restore a saved
 * page. Any other kind hands a paged track list to the preview tracks list. A preference click
 * shows a test snackbar. The target's type must match the kind, or the casts throw
 * ClassCastException.
 */
package app.dispatch

import android.view.View
import androidx.lifecycle.Observer
import androidx.preference.Preference
import com.running.android.R
import life.ongo.android.app.activities.OGActivity
import life.ongo.android.app.adapters.session_preview.OfflineSessionPreviewPresenter
import life.ongo.android.app.adapters.session_preview.SessionAdapter
import life.ongo.android.app.adapters.session_preview.SessionPreviewPresenter
import life.ongo.android.app.extensions.SnackbarIcon
import life.ongo.android.app.extensions.showSnackbar
import life.ongo.android.app.fragments.library.SessionPreviewFragment
import life.ongo.android.app.fragments.library.SessionPreviewStartClickListener
import life.ongo.android.app.fragments.session.SessionFragment
import life.ongo.android.app.fragments.settings.DeveloperSettingsFragment
import life.ongo.android.app.fragments.settings.PreviewTracksFragment
import androidx.paging.PagedList
import library.catalog.LibraryCatalogItem
import life.ongo.android.app.models.api.session.OGElement

/**
 * Shared callback whose behaviour is selected by [kind]; [target] is the object it acts on.
 */
class MultiCallback(val target: Any, val kind: Int) :
    Observer<Any?>,
    Preference.OnPreferenceClickListener {

    override fun onChanged(value: Any?) {

        when (kind) {
            5 -> {
                val fragment = target as SessionPreviewFragment
                val presenter = value as SessionPreviewPresenter?

                presenter?.let {
                    // A null presenter changes nothing. The offline presenter is recognised by
                    // equality and gets the offline container with no adapter or action buttons.
                    if (presenter == OfflineSessionPreviewPresenter) {
                        fragment.binding.sessionPreviewOfflineContainer.visibility = View.VISIBLE
                        fragment.binding.sessionPreviewRecycler.adapter = null
                        fragment.binding.sessionPreviewStartButton.visibility = View.GONE
                        fragment.binding.markCompleteButton.visibility = View.GONE
                    } else {
                        val session = presenter.session
                        // For example, navArgs.premium "no" parses to false, so isPremium becomes
                        // false, while "" or "True" leaves the session's own value.
                        if (session != null) {
                            session.isPremium
                            // A non-empty override other than "true" forces the session to non-premium
                            session.isPremium =
                                if (fragment.navArgs.premium.length > 0 && !fragment.navArgs.premium.toBoolean()) fragment.navArgs.premium.toBoolean() else session.isPremium
                        }
                        val downloadManager = fragment.downloadManager
                        val sessionPreviewVideoViewModel = fragment.videoViewModel
                        // The fragment keeps the new adapter and listens to it before the recycler
                        // shows it, so its callbacks are wired from the first bind.
                        val adapter = SessionAdapter(downloadManager, presenter, sessionPreviewVideoViewModel)
                        fragment.sessionAdapter = adapter
                        adapter.listener = fragment
                        fragment.binding.sessionPreviewRecycler.adapter = adapter
                        fragment.binding.sessionPreviewStartButton.visibility = View.VISIBLE
                        // The start button gets a fresh listener holding this presenter, replacing
                        // the one from any earlier emission.
                        fragment.binding.sessionPreviewStartButton.setOnClickListener(SessionPreviewStartClickListener(presenter, fragment))
                    }
                }
                return
            }
            6 -> {
                val fragment = target as SessionFragment

                // A null emission is treated as no elements, so the pager then holds only the
                // completion page.
                @Suppress("UNCHECKED_CAST")
                val elements: List<OGElement> = (value as List<OGElement>?) ?: emptyList()

                // Extract track and session metadata
                val trackId: String = fragment.sessionManager.track?.objectId ?: ""
                val trackTitle: String = fragment.sessionManager.track?.title ?: ""
                fragment.sessionManager.session?.objectId
                val sessionTitle: String = fragment.sessionManager.session?.title ?: ""
                // A missing track or session leaves empty titles, and speech synthesis stays
                // allowed when there is no session.
                val allowSpeech: Boolean =
                    fragment.sessionManager.session?.allowSpeechSynthesis ?: true

                val viewAdapter = fragment.viewAdapter

                // Set metadata
                viewAdapter.trackId = trackId
                viewAdapter.trackTitle = trackTitle
                viewAdapter.sessionTitle = sessionTitle
                viewAdapter.allowSpeechSynthesis = allowSpeech

                val graphMetaData = fragment.sessionManager.graph.graphMetaData
                viewAdapter.graphMetaData = graphMetaData
                viewAdapter.elements = elements

                val pageMetaDataList = ArrayList<String?>()
                val elementCounts = mutableMapOf<String?, Int>()

                // Repeated element ids get a "#n" suffix so every page key is unique
                for (element in elements) {
                    val baseId = element.objectId
                    val count = (elementCounts[baseId] ?: 0) + 1
                    // For ids a, b, a the keys become a, b, a#2. A null id is counted too, giving
                    // null then null#2.
                    pageMetaDataList.add(if (count > 1) "$baseId#$count" else baseId)
                    elementCounts[baseId] = count
                }

                // The final key adds a completion page, so pageKeys holds elements.size + 1
                // entries.
                pageMetaDataList.add("sessionComplete")

                viewAdapter.pageKeys = pageMetaDataList
                // Notifying after every field is set makes the adapter rebind against the complete
                // data.
                viewAdapter.notifyDataSetChanged()

                // A pending resume jumps without animation, and a negative index is skipped. The
                // flag is cleared either way, so later emissions keep the current page.
                if (fragment.resumePending) {
                    val resumeIndex = fragment.startPageIndex
                    if (resumeIndex >= 0) {
                        fragment.viewPager.setCurrentItem(resumeIndex, false)
                    }
                    fragment.resumePending = false
                }

                // Each page, the completion page included, gets 100 indicator steps: 3 elements
                // give a max of 400.
                fragment.viewIndicator.max = (elements.size + 1) * 100
                return
            }
            else -> {
                val fragment = target as PreviewTracksFragment
                // This unchecked cast accepts any PagedList and reaches submitList without element
                // checks.
                val tracks = value as PagedList<LibraryCatalogItem>
                // While a preview is active, incoming lists are dropped rather than queued, so the
                // adapter keeps its current list.
                if (fragment.viewModel.isPreviewing()) {
                    return
                }
                fragment.adapter.submitList(tracks)
                return
            }
        }
    }

    /**
     * The snackbar appears only when the hosting activity is an OGActivity. Returning true marks
     * the click as handled in every case.
     */
    override fun onPreferenceClick(preference: Preference): Boolean {
        val fragment = target as DeveloperSettingsFragment
        val activity = fragment.activity
        val ogActivity = if (activity is OGActivity) activity else null
        if (ogActivity != null) {
            ogActivity.showSnackbar(
                R.id.ogActivityTop,
                "This is a long message that takes up two lines.", true, SnackbarIcon.FAILURE,
                "Undo"
            )
        }
        return true
    }
}
