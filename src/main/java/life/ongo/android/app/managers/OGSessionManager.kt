package life.ongo.android.app.managers

import androidx.lifecycle.MutableLiveData
import app.di.AppComponent
import com.squareup.moshi.Moshi
import dao.SessionDao
import dao.SessionDataDao
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import life.ongo.android.app.OGApplication
import life.ongo.android.app.downloads.DownloadManager
import life.ongo.android.app.downloads.SessionDownloadState
import life.ongo.android.app.models.api.common.OGObject
import life.ongo.android.app.models.api.session.OGActivityLog
import life.ongo.android.app.models.api.session.OGElement
import life.ongo.android.app.models.api.session.OGProgramTrack
import life.ongo.android.app.models.api.session.OGSession
import life.ongo.android.app.repositories.OGCatalogRepository
import life.ongo.android.app.repositories.OGTrackVariableRepository
import life.ongo.android.app.repositories.SessionDataRepository
import life.ongo.android.app.utils.OGConditionUtil
import healthdata.MindfulnessRecord
import prefs.IPref

/**
 * Runs one session at a time: loads it and starts an instance on the server, remembers the page
 * reached so the session can be resumed later, collects what the pages log and completes the
 * instance at the end.
 */
class OGSessionManager(
    private val conditionUtil: OGConditionUtil,
    private val trackVariableRepository: OGTrackVariableRepository,
    private val catalogRepository: OGCatalogRepository,
    val repository: SessionDataRepository,
    private val syncManager: OGSyncManager,
    private val sessionDao: SessionDao,
    private val sessionDataDao: SessionDataDao,
    private val preferences: IPref,
    private val downloadManager: DownloadManager,
    val moshi: Moshi
) {

    enum class Status { LOADING, RUNNING, ERROR }

    /**
     * The page a session was left on, with the element data and the answers saved then. Kept in the
     * preferences, one session at a time.
     */
    class Progress(
        val objectId: String?,
        val pageIndex: Int?,
        val elements: List<CompactElement>? = null,
        val answers: Map<String, Any>? = null
    )

    /** An element saved as its JSON. */
    class CompactElement(val elementId: String?, val data: String?)

    class GraphMetaData(val setTitle: String?, val setCurrentRound: Int?, val setMaxRounds: Int?)

    /** The element ids in play order, and per page the set it belongs to. */
    class Graph(val graphTraversal: List<String?>, val graphMetaData: List<GraphMetaData?>)

    val resumed = MutableLiveData(false)
    val resumePrompt = MutableLiveData(false)
    val status = MutableLiveData(Status.LOADING)
    val elements = MutableLiveData<List<OGElement>?>()

    var session: OGSession? = null
    /** The program the session was started from, when one was given. */
    var track: OGProgramTrack? = null
    var sessionInstance: OGObject? = null
    var elementList: List<OGElement>? = null
    var progress: Progress? = null
    var graph = Graph(emptyList(), emptyList())

    /** Health records to upload with the completion, one per key. */
    val recordQueue: MutableMap<String, MindfulnessRecord> = ConcurrentHashMap()

    val compactElements: List<CompactElement>?
        get() = progress?.elements

    /**
     * The answers saved with the progress: they lay out the path that was left, so that resuming
     * finds its page, and are dropped when the session is not resumed.
     */
    private var savedAnswers: Map<String, Any>? = null

    private val activityLogs = mutableListOf<OGActivityLog>()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /**
     * Loads the session (and the program [resourceId] it was started from) and starts an instance of it. A session already running is not loaded
     * again; its elements are handed out once more. Offers to resume when progress was saved.
     */
    fun loadSession(sessionId: String, resourceId: String?) {
        if (session?.objectId == sessionId && status.value == Status.RUNNING) {
            if (resumed.value == true) keepSavedAnswers()
            elements.value = elements.value
            return
        }
        status.value = Status.LOADING
        scope.launch {
            try {
                // A completed download is played from its copy, also without the server
                val copy = downloadManager.downloadDao.getDownload(sessionId)?.takeIf { it.state == SessionDownloadState.COMPLETED }
                    ?.let { downloadManager.readSession(sessionId) }?.let { moshi.adapter(OGSession::class.java).fromJson(it) }
                val loaded = copy ?: catalogRepository.getSession(sessionId)
                val instanceId = try {
                    repository.createInstance(sessionId)
                } catch (e: IOException) {
                    if (copy == null) throw e
                    null
                }
                track = resourceId?.let { catalogRepository.getTrack(it, false) }
                session = loaded
                sessionInstance = OGObject().apply { objectId = instanceId }
                elementList = loaded.elements ?: emptyList()
                activityLogs.clear()
                recordQueue.clear()
                progress = preferences.fetch(Progress::class.java)?.takeIf { it.objectId == sessionId }
                savedAnswers = progress?.answers
                evaluate()
                status.value = Status.RUNNING
                if ((progress?.pageIndex ?: 0) > 0 && resumed.value != true) {
                    resumePrompt.value = true
                }
            } catch (e: Exception) {
                status.value = Status.ERROR
            }
        }
    }

    /**
     * Saves the page reached and the elements as they are now, so the session can be resumed there.
     */
    fun onPageChanged(position: Int) {
        val sessionId = session?.objectId ?: return
        // The page left last time is kept while the user is asked whether to resume there
        if (resumePrompt.value == true && resumed.value != true) return
        if (resumed.value != true && savedAnswers != null) {
            savedAnswers = null
            scope.launch { evaluate() }
        }
        val adapter = moshi.adapter(OGElement::class.java)
        val compact = elements.value?.map { CompactElement(it.objectId, adapter.toJson(it)) }
        progress = Progress(sessionId, position, compact, answers())
        preferences.update(progress!!)
    }

    /**
     * Works out the play order again after a variable changed: the elements whose conditions hold,
     * each set of consecutive elements repeated for its rounds. Answers to elements that bind their
     * variable are kept as the track's variables first.
     */
    suspend fun evaluate() {
        val source = elementList ?: emptyList()
        val answers = answers()
        val trackId = track?.objectId
        if (trackId != null) {
            source.filter { it.content?.bindVariable == true }.mapNotNull { it.content?.variable }.forEach { name ->
                answers[name]?.let { trackVariableRepository.setVariable(trackId, name, it.toString()) }
            }
        }
        val played = conditionUtil.evaluate(source, trackId, answers)
        val pages = mutableListOf<OGElement>()
        val metaData = mutableListOf<GraphMetaData?>()
        var start = 0
        while (start < played.size) {
            val set = played[start].set
            var end = start + 1
            while (set?.title != null && end < played.size && played[end].set?.title == set.title) end++
            val rounds = set?.rounds ?: 1
            for (round in 1..rounds) {
                for (element in played.subList(start, end)) {
                    pages.add(element)
                    metaData.add(set?.let { GraphMetaData(it.title, round, rounds) })
                }
            }
            start = end
        }
        graph = Graph(pages.map { it.objectId }, metaData)
        elements.value = pages
    }

    /** This run's answers, over those saved with the progress while they are in play. */
    private fun answers(): Map<String, Any> =
        savedAnswers.orEmpty() + sessionInstance?.objectId?.let { repository.getVariables(it) }.orEmpty()

    /** Once resumed, the saved answers not given again are stored in this run's instance too. */
    private fun keepSavedAnswers() {
        val instanceId = sessionInstance?.objectId ?: return
        val answers = savedAnswers.orEmpty() - repository.getVariables(instanceId).keys
        scope.launch {
            answers.forEach { (name, value) ->
                try {
                    repository.updateInstance(OGApplication.appContext, instanceId, name, value as? String, value as? Double, value as? Boolean, null)
                } catch (e: Exception) {
                    // Still in play through the saved answers; the instance misses it.
                }
            }
        }
    }

    fun addActivityLogs(logs: List<OGActivityLog>) {
        synchronized(activityLogs) { activityLogs.addAll(logs) }
    }

    /**
     * Completes the instance with the logs and queued records, forgets the saved progress and
     * returns the id of the health data record written, or null when it could not be completed.
     */
    suspend fun complete(): String? {
        val instanceId = sessionInstance?.objectId ?: return null
        return try {
            val logs = synchronized(activityLogs) { activityLogs.toList() }
            val id = repository.complete(instanceId, logs, recordQueue.values.toList())
            // The profile's timeline lists the completed session
            (OGApplication.ogComponent as AppComponent).profileViewModelProvider.get().particleSyncedSignal.postValue(true)
            preferences.update(Progress(null, null))
            id
        } catch (e: Exception) {
            null
        }
    }
}
