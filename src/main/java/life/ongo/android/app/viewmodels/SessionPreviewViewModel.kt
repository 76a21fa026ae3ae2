package life.ongo.android.app.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import life.ongo.android.app.adapters.session_preview.OfflineSessionPreviewPresenter
import life.ongo.android.app.adapters.session_preview.SessionPreviewPresenter
import life.ongo.android.app.downloads.DownloadManager
import life.ongo.android.app.managers.OGSessionManager
import life.ongo.android.app.models.api.session.OGSession
import life.ongo.android.app.repositories.OGCatalogRepository
import logging.Logger
import java.io.IOException

/**
 * A session shown on its preview screen, and the link to share it by.
 */
class SessionPreviewViewModel(
    private val downloadManager: DownloadManager,
    private val catalogRepository: OGCatalogRepository,
    private val sessionManager: OGSessionManager
) : ViewModel() {

    /** The session as last loaded, or the failure of that load. */
    val sessionState = MutableLiveData<Result<OGSession>>()

    /** What the preview list shows; OfflineSessionPreviewPresenter when the server can't be reached. */
    val presenter = MutableLiveData<SessionPreviewPresenter?>()

    /** True while the session loads. */
    val loading = MutableLiveData(false)

    /** When the user completed the session; null or empty while it is not completed. */
    val completionDate = MutableLiveData<String?>()

    val sessionError = MutableLiveData<Throwable>()

    /** Set once the share link is known; the screen resets it after sharing. */
    val shareLink = MutableLiveData<String?>()

    var session: OGSession? = null

    /** Whether the session is started on its own rather than as part of a program. */
    var isSingle = true

    /** Whether the session is read from its downloaded copy rather than the server. */
    var isDownloaded = false

    fun refreshSession(sessionId: String) {
        viewModelScope.launch {
            loading.value = true
            val shown = try {
                val copy = if (isDownloaded) downloadManager.readSession(sessionId) else null
                val loaded = copy?.let { sessionManager.moshi.adapter(OGSession::class.java).fromJson(it) }
                    ?: catalogRepository.getSession(sessionId)
                session = loaded
                sessionState.value = Result.success(loaded)
                completionDate.value = null
                SessionPreviewPresenter(loaded)
            } catch (e: IOException) {
                Logger.logException(e)
                OfflineSessionPreviewPresenter
            } catch (e: Exception) {
                Logger.logException(e)
                sessionError.value = e
                sessionState.value = Result.failure(e)
                null
            }
            // The content's views are shown again before the presenter decides what they hold.
            loading.value = false
            presenter.value = shown
        }
    }

    /** Reloads the session and fetches its share link. */
    fun loadSession(sessionId: String) {
        viewModelScope.launch {
            try {
                shareLink.value = catalogRepository.getSessionShareLink(sessionId)
            } catch (e: Exception) {
                Logger.logException(e)
                sessionError.value = e
            }
        }
        refreshSession(sessionId)
    }

    /** An expert session comes with the screen's arguments, so it is shown as given. */
    fun startSession(sessionId: String, isSingle: Boolean, session: OGSession?) {
        this.isSingle = isSingle
        if (session != null && this.session == null) {
            this.session = session
            sessionState.value = Result.success(session)
            presenter.value = SessionPreviewPresenter(session)
        }
    }

    /** Downloads the session shown: its copy and its audio and video. */
    fun download() {
        val session = session ?: return
        val files = session.elements.orEmpty().filter { it.type == "og.audio" || it.type == "og.video" }.mapNotNull { it.resourceFile }
        // The copy marks the files fetched by their download url, which the players then read from the media cache
        files.forEach { it.localUrl = it.downloadUrl }
        val media = files.mapNotNull { it.downloadUrl ?: it.streamUrl }
        downloadManager.download(session.objectId ?: return, isSingle, session.title, session.coverImage?.imageUrl,
            sessionManager.moshi.adapter(OGSession::class.java).toJson(session), media)
    }

    fun startSessionFromPreview(sessionId: String, isSingle: Boolean) {
        this.isSingle = isSingle
    }
}
