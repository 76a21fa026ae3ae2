package life.ongo.android.app.viewmodels

import android.content.Context
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import java.util.UUID
import life.ongo.android.app.adapters.session_summary.OfflineSessionSummaryPresenter
import life.ongo.android.app.adapters.session_summary.SessionSummaryItem
import life.ongo.android.app.adapters.session_summary.SessionSummaryPresenter
import life.ongo.android.app.repositories.OGHealthData
import life.ongo.android.app.repositories.OGHealthDataRepository
import life.ongo.android.app.repositories.SessionDataRepository
import life.ongo.android.app.utils.TimeFormatter
import org.threeten.bp.Duration
import org.threeten.bp.format.DateTimeFormatter

/**
 * The summary shown after a session: the health data record the completion wrote, and the photos
 * and videos the user adds to it.
 */
class SessionSummaryViewModel(
    private val sessionDataRepository: SessionDataRepository,
    private val healthDataRepository: OGHealthDataRepository
) : ViewModel() {

    val summaryItems = MutableLiveData<List<SessionSummaryItem>>()

    /** The summary shown: null while it loads, OfflineSessionSummaryPresenter when it could not be loaded. */
    val presenter = MutableLiveData<SessionSummaryPresenter?>()

    /** Where the camera is writing the photo or video being taken. */
    val pendingCaptureUri = MutableLiveData<Uri>()

    private var healthDataId: String? = null

    /** The notes of the record shown, by note id. */
    var notes: Map<String, String> = emptyMap()
        private set

    /**
     * Loads the record's summary. A record already shown is loaded again only when [refresh] is set.
     */
    fun loadSummary(healthDataId: String?, refresh: Boolean) {
        if (healthDataId == null) return
        val shown = presenter.value.let { it != null && it != OfflineSessionSummaryPresenter }
        if (!refresh && healthDataId == this.healthDataId && shown) return
        // A refresh of the record shown keeps it on screen; any other load shows the loading state.
        if (healthDataId != this.healthDataId || !shown) {
            presenter.value = null
            summaryItems.value = emptyList()
        }
        this.healthDataId = healthDataId
        viewModelScope.launch {
            try {
                show(healthDataRepository.getHealthData(healthDataId))
            } catch (e: Exception) {
                presenter.value = OfflineSessionSummaryPresenter
            }
        }
    }

    /**
     * The record's title was edited in its row: stores the new title and shows the record again
     * (as the server holds it, should the title not be stored).
     */
    fun updateHealthData(healthDataId: String) {
        val title = summaryItems.value?.firstOrNull()?.title ?: return
        viewModelScope.launch {
            try {
                show(healthDataRepository.updateTitle(healthDataId, title))
            } catch (e: Exception) {
                loadSummary(healthDataId, true)
            }
        }
    }

    /**
     * Uploads the photo or video behind [uri] and adds it to the record shown.
     */
    fun addMedia(context: Context, uri: Uri) {
        val id = healthDataId ?: return
        val appContext = context.applicationContext
        viewModelScope.launch {
            try {
                show(healthDataRepository.addMedia(appContext, id, uri))
            } catch (e: Exception) {
                // The record keeps its media; the picture can be added again.
            }
        }
    }

    /**
     * Stores the note [noteId] of the record with its [text] (a blank text removes it) and shows
     * the record again.
     */
    suspend fun saveNote(healthDataId: String, noteId: String, text: String) {
        show(healthDataRepository.saveNote(healthDataId, noteId, text))
    }

    private fun show(healthData: OGHealthData) {
        val start = healthData.startDate
        val end = healthData.endDate
        val details = mutableListOf<String>()
        if (start != null && end != null) {
            details.add(TimeFormatter.formatElapsed(Duration.between(start, end).seconds.toDouble()))
        }
        end?.let { details.add(it.format(DateTimeFormatter.ofPattern("MMM d, yyyy"))) }
        val header = SessionSummaryItem(healthData.title ?: "", details.joinToString(" · "), null,
            healthDataId = healthData.objectId)
        val media = healthData.media.orEmpty().map {
            SessionSummaryItem(it.type ?: "", null, it.thumbnailUrl ?: it.imageUrl)
        }
        notes = healthData.notes.orEmpty()
        val id = healthData.objectId
        val noteRows = notes.map { (noteId, text) -> SessionSummaryItem("", text, null, noteId, id) } +
            SessionSummaryItem("", "Add a note", null, UUID.randomUUID().toString(), id)
        val items = listOf(header) + media + noteRows + SessionSummaryItem.OPTIONS
        summaryItems.value = items
        presenter.value = SessionSummaryPresenter(items)
    }
}
