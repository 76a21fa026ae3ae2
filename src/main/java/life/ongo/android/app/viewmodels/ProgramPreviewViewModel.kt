package life.ongo.android.app.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import life.ongo.android.app.adapters.program_preview.ProgramPreviewPresenter
import life.ongo.android.app.models.api.session.OGProgramTrack
import life.ongo.android.app.repositories.OGCatalogRepository
import life.ongo.android.app.repositories.SessionDataRepository
import logging.Logger
import preview.PresenterConstants

/**
 * A program shown on its preview screen, and the link to share it by.
 */
class ProgramPreviewViewModel(
    private val catalogRepository: OGCatalogRepository,
    private val sessionDataRepository: SessionDataRepository
) : ViewModel() {

    val loadingState = MutableLiveData(false)

    val programState = MutableLiveData<OGProgramTrack?>()

    /** The program with the session Start opens, or PresenterConstants.OFFLINE when it failed to load. */
    val presenter = MutableLiveData<ProgramPreviewPresenter?>()

    /** Set once the share link is known; the screen resets it after sharing. */
    val shareLink = MutableLiveData<String?>()

    /** Whether the program is an expert's, which its sessions open as too. */
    var isExpert = false
        private set

    fun initialize(trackId: String, isExpert: Boolean) {
        this.isExpert = isExpert
        loadProgram(trackId, false)
    }

    /** Loads the program; a [silent] load shows no loading overlay. */
    fun loadProgram(trackId: String, silent: Boolean) {
        viewModelScope.launch {
            if (!silent) loadingState.value = true
            val loaded = try {
                val track = catalogRepository.getTrack(trackId, isExpert)
                programState.value = track
                ProgramPreviewPresenter(track, 0)
            } catch (e: Exception) {
                Logger.logException(e)
                PresenterConstants.OFFLINE
            }
            // The content's views are shown again before the presenter decides what they hold.
            if (!silent) loadingState.value = false
            presenter.value = loaded
        }
    }

    /** Reloads the program and fetches its share link. */
    fun loadTrack(trackId: String) {
        viewModelScope.launch {
            try {
                programState.value = catalogRepository.getTrack(trackId, isExpert)
                shareLink.value = catalogRepository.getTrackShareLink(trackId)
            } catch (e: Exception) {
                Logger.logException(e)
            }
        }
    }
}
