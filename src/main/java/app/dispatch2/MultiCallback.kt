package app.dispatch2

import analytics.AnalyticsCallback
import android.content.ClipData
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.inputmethod.InputContentInfo
import androidx.core.view.ContentInfoCompat
import androidx.core.view.ViewCompat
import androidx.lifecycle.Observer
import androidx.preference.Preference
import com.google.android.exoplayer2.x
import com.running.android.R
import life.ongo.android.app.activities.OGActivity
import life.ongo.android.app.adapters.session_preview.OfflineSessionPreviewPresenter
import life.ongo.android.app.adapters.session_preview.SessionPreviewAdapter
import life.ongo.android.app.adapters.session_preview.SessionPreviewPresenter
import life.ongo.android.app.extensions.SnackbarIcon
import life.ongo.android.app.fragments.library.LibraryFragment
import life.ongo.android.app.fragments.library.SessionPreviewFragment
import life.ongo.android.app.fragments.library.SessionStartClickListener
import life.ongo.android.app.fragments.session.SessionFragment
import life.ongo.android.app.fragments.settings.DeveloperSettingsFragment
import life.ongo.android.app.fragments.settings.PreviewTracksFragment
import life.ongo.android.app.models.api.session.OGElement
import listeners.ListenerRegistry
import paging.PagedItems
import playback.PlaybackStatus
import trackselection.TrackSelectionOptions

/**
 * Shared callback whose behaviour is selected by [kind]; [target] is the object it acts on.
 */
class MultiCallback(val target: Any, val kind: Int) :
    CommitContentCallback,
    ListenerRegistry.Event,
    Observer<Any?>,
    Preference.OnPreferenceClickListener {

    /**
     * The target must be a View; any other target throws ClassCastException at the cast.
     */
    override fun onCommitContent(inputContentInfo: InputContentInfoWrapper, flags: Int, opts: Bundle?): Boolean {
        val view = target as View
        val sdkInt = Build.VERSION.SDK_INT
        var extras = opts
        // Bit 1 of flags asks for read permission on the content URI; requestPermission exists
        // only from API 25.
        if (sdkInt >= 25 && (flags and 1) != 0) {
            try {
                inputContentInfo.impl.requestPermission()
            } catch (e: Exception) {
                Log.w(
                    "InputConnectionCompat",
                    "Can't insert content from IME; requestPermission() failed", e
                )
                // If permission cannot be granted, the content is rejected and the view never sees
                // it.
                return false
            }
            val info = inputContentInfo.impl.unwrap() as InputContentInfo?
            extras = if (extras == null) Bundle() else Bundle(extras)
            extras.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", info)
        }
        val data = ClipData(inputContentInfo.impl.getDescription(), ClipData.Item(inputContentInfo.impl.getContentUri()))
        val builder: ContentInfoCompat.BuilderCompat = if (sdkInt >= 31) {
            ContentInfoCompat.BuilderCompat31Impl(data, 2)
        } else {
            ContentInfoCompat.BuilderCompatImpl(data, 2)
        }
        builder.setLinkUri(inputContentInfo.impl.getLinkUri())
        builder.setExtras(extras)
        // performReceiveContent returns what was left unconsumed, so true only when the view took
        // everything.
        return ViewCompat.performReceiveContent(view, builder.build()) == null
    }

    /**
     * The kind decides which type target must be; a mismatch throws ClassCastException.
     */
    override fun onChanged(value: Any?) {

        when (kind) {
            4 -> {
                val fragment = target as LibraryFragment
                val dataSource = fragment.viewModel.pagedList.dataSource
                // A data source that does not exist yet is skipped; otherwise invalidating it
                // makes the paged list reload.
                dataSource?.invalidate()
                return
            }
            5 -> {
                val fragment = target as SessionPreviewFragment
                // A null presenter leaves every view as it was.
                val presenter = value as SessionPreviewPresenter?

                presenter?.let {
                    // The offline presenter shows the offline container, clears the list and hides
                    // both buttons.
                    if (presenter == OfflineSessionPreviewPresenter) {
                        fragment.binding.sessionPreviewOfflineContainer.visibility = View.VISIBLE
                        fragment.binding.sessionPreviewRecycler.adapter = null
                        fragment.binding.sessionPreviewStartButton.visibility = View.GONE
                        fragment.binding.sessionMarkAsCompletedButton.visibility = View.GONE
                    } else {
                        val session = presenter.session
                        // Only a non-null session is adjusted; for example override "no" gives
                        // false, while "" or "TRUE" keep the session's own value.
                        if (session != null) {
                            session.isPremium
                            // A non-empty override other than "true" forces the session to non-premium
                            session.isPremium =
                                if (fragment.appSettings.premiumOverride.length > 0 && !fragment.appSettings.premiumOverride.toBoolean()) fragment.appSettings.premiumOverride.toBoolean() else session.isPremium
                        }
                        val downloadManager = fragment.downloadManager
                        val sessionPreviewVideoViewModel = fragment.sessionPreviewVideoViewModel
                        val adapter = SessionPreviewAdapter(downloadManager, presenter, sessionPreviewVideoViewModel)
                        fragment.adapter = adapter
                        adapter.listener = fragment
                        fragment.binding.sessionPreviewRecycler.adapter = adapter
                        fragment.binding.sessionPreviewStartButton.visibility = View.VISIBLE
                        // A new listener is set on each change so Start uses the current
                        // presenter.
                        fragment.binding.sessionPreviewStartButton.setOnClickListener(SessionStartClickListener(presenter, fragment))
                    }
                }
                return
            }
            6 -> {
                val fragment = target as SessionFragment

                // A null list counts as empty, so the pages still hold the completion page.
                @Suppress("UNCHECKED_CAST")
                val elements: List<OGElement> = (value as List<OGElement>?) ?: emptyList()

                // Extract track and session metadata
                val trackId: String = fragment.sessionManager.track?.objectId ?: ""
                val trackTitle: String = fragment.sessionManager.track?.title ?: ""
                fragment.sessionManager.session?.objectId
                val sessionTitle: String = fragment.sessionManager.session?.title ?: ""
                // With no session, speech synthesis defaults to allowed.
                val allowSpeech: Boolean =
                    fragment.sessionManager.session?.allowSpeechSynthesis ?: true

                val viewAdapter = fragment.viewAdapter

                // Set metadata
                viewAdapter.trackId = trackId
                viewAdapter.trackTitle = trackTitle
                viewAdapter.sessionTitle = sessionTitle
                viewAdapter.allowSpeechSynthesis = allowSpeech

                val graphMetaData = fragment.sessionManager.sessionMetaData.graphMetaData
                viewAdapter.graphMetaData = graphMetaData
                viewAdapter.elements = elements

                val pageMetaDataList = ArrayList<String?>()
                val elementCounts = mutableMapOf<String?, Int>()

                // Repeated element ids get a "#n" suffix so every page key is unique
                for (element in elements) {
                    // For ids a, b, a, a the keys become a, b, a#2, a#3.
                    val baseId = element.objectId
                    val count = (elementCounts[baseId] ?: 0) + 1
                    pageMetaDataList.add(if (count > 1) "$baseId#$count" else baseId)
                    elementCounts[baseId] = count
                }

                // The completion key always comes last, so there is one more key than elements.
                pageMetaDataList.add("sessionComplete")

                viewAdapter.pageKeys = pageMetaDataList
                // A full refresh is used because any key may have changed.
                viewAdapter.notifyDataSetChanged()

                // The resume jump runs once; a negative index skips the jump but still clears the
                // flag.
                if (fragment.resumePending) {
                    val resumeIndex = fragment.startPageIndex
                    if (resumeIndex >= 0) {
                        fragment.viewPager.setCurrentItem(resumeIndex, false)
                    }
                    fragment.resumePending = false
                }

                // Each page, including completion, gets 100 units; 4 elements give a max of 500.
                fragment.viewIndicator.max = (elements.size + 1) * 100
                return
            }
            else -> {
                // Every kind other than 4, 5 and 6 expects a PreviewTracksFragment target.
                val fragment = target as PreviewTracksFragment
                val tracks = value as PagedItems
                // While updates are held, this list is dropped rather than kept for later.
                if (fragment.viewModel.shouldHoldUpdates()) {
                    return
                }
                fragment.tracksAdapter.submitList(tracks)
                return
            }
        }
    }

    override fun invoke(listener: Any?) {
        when (kind) {
            1 -> {
                val playbackStatus = target as PlaybackStatus
                val playerListener = listener as x.c_2
                playerListener.onPlaybackStateChanged(playbackStatus.playbackState)
                return
            }
            2 -> {
                val parameters = target as TrackSelectionOptions
                val playerListener = listener as x.c_2
                playerListener.onTrackSelectionParametersChanged(parameters)
                return
            }
            else -> {
                // Here the target is not used; only the listener is called.
                val analyticsCallback = listener as AnalyticsCallback
                analyticsCallback.onPlayerEvent()
                return
            }
        }
    }

    override fun onPreferenceClick(preference: Preference): Boolean {
        val fragment = target as DeveloperSettingsFragment
        val activity = fragment.activity
        // Hosts other than OGActivity show nothing, but the click still counts as handled.
        val ogActivity = if (activity is OGActivity) activity else null
        if (ogActivity != null) {
            androidx.compose.animation.core.m_2.V(
                ogActivity,
                R.id.ogActivityTop,
                "This is a long message that takes up two lines.", true, SnackbarIcon.FAILURE,
                "Undo", null, false, null, 224
            )
        }
        return true
    }
}
