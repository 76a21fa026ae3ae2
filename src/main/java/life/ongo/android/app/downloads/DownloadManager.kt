package life.ongo.android.app.downloads

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.android.exoplayer2.offline.Download
import com.google.android.exoplayer2.offline.DownloadRequest
import dao.DownloadDao
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.launch
import life.ongo.android.app.utils.file.FileUploader
import life.ongo.android.app.utils.file.OGFolder
import org.threeten.bp.ZonedDateTime

/**
 * Tracks session downloads. Saved sessions are kept in the download DAO with a copy of the session
 * in the downloads folder; the media is fetched by the media download manager into the media cache.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class DownloadManager(
    val downloadDao: DownloadDao,
    val fileUploader: FileUploader,
    val mediaDownloadManager: com.google.android.exoplayer2.offline.DownloadManager
) {
    /**
     * One live progress per session observed or downloaded, made on the first call for it: no value
     * until its download starts, then a percentage while it runs, null once it has finished, or a
     * failure.
     */
    private val activeDownloads = HashMap<String, MutableLiveData<Result<Int?>>>()

    // Media request ids still running, how many there are and the bytes fetched, per session
    private val pendingMedia = HashMap<String, MutableSet<String>>()
    private val mediaCount = HashMap<String, Int>()
    private val mediaBytes = HashMap<String, Long>()

    // One write at a time, so the table keeps the last progress written
    private val scope = CoroutineScope(Dispatchers.IO.limitedParallelism(1))

    init {
        mediaDownloadManager.addListener(object : com.google.android.exoplayer2.offline.DownloadManager.Listener {
            override fun onDownloadChanged(manager: com.google.android.exoplayer2.offline.DownloadManager, download: Download, finalException: Exception?) {
                val sessionId = download.request.id.substringBefore(':')
                val pending = pendingMedia[sessionId] ?: return
                when (download.state) {
                    Download.STATE_COMPLETED -> {
                        pending.remove(download.request.id)
                        update(sessionId, download.bytesDownloaded)
                    }
                    Download.STATE_FAILED -> finish(sessionId, SessionDownloadState.FAILED, Result.failure(finalException ?: Exception()))
                }
            }
        })
    }

    /**
     * The same instance on every call for a session, so an observer added once can be removed.
     */
    fun observeDownload(sessionId: String): LiveData<Result<Int?>>? = activeDownloads.getOrPut(sessionId) { MutableLiveData() }

    /**
     * Saves [sessionJson] and fetches the media of [mediaUrls]; the progress goes from 0 to 100 as
     * each file arrives.
     */
    fun download(sessionId: String, isSingle: Boolean, title: String?, coverUrl: String?, sessionJson: String, mediaUrls: List<String>) {
        val ids = mediaUrls.indices.map { "$sessionId:$it" }
        pendingMedia[sessionId] = ids.toMutableSet()
        mediaCount[sessionId] = ids.size
        mediaBytes[sessionId] = 0L
        (observeDownload(sessionId) as MutableLiveData).value = Result.success(0)
        scope.launch {
            fileUploader.fileStorage.openOutputStream(OGFolder.DOWNLOADS, "$sessionId.json").use { it.write(sessionJson.toByteArray()) }
            downloadDao.insert(SessionDownload(sessionId, isSingle, coverUrl, title, SessionDownloadState.DOWNLOADING, 0.0, 0L, ZonedDateTime.now()))
            launch(Dispatchers.Main) {
                if (ids.isEmpty()) update(sessionId, 0L)
                // The media download manager starts paused; no download service resumes it here
                mediaDownloadManager.resumeDownloads()
                mediaUrls.forEachIndexed { index, url ->
                    mediaDownloadManager.addDownload(DownloadRequest.Builder(ids[index], Uri.parse(url)).build())
                }
            }
        }
    }

    /** The saved copy of a downloaded session, or null when it has none. */
    fun readSession(sessionId: String): String? =
        fileUploader.fileStorage.openInputStream(OGFolder.DOWNLOADS, "$sessionId.json")?.use { it.readBytes().toString(Charsets.UTF_8) }

    private fun update(sessionId: String, bytes: Long) {
        val pending = pendingMedia[sessionId] ?: return
        val fetched = (mediaBytes[sessionId] ?: 0L) + bytes
        mediaBytes[sessionId] = fetched
        if (pending.isEmpty()) {
            finish(sessionId, SessionDownloadState.COMPLETED, Result.success(null), fetched)
            return
        }
        val count = mediaCount[sessionId] ?: 1
        val progress = (count - pending.size) * 100 / count
        activeDownloads[sessionId]?.value = Result.success(progress)
        scope.launch { downloadDao.updateState(sessionId, SessionDownloadState.DOWNLOADING, progress.toDouble(), fetched) }
    }

    private fun finish(sessionId: String, state: SessionDownloadState, result: Result<Int?>, bytes: Long = 0L) {
        pendingMedia.remove(sessionId)
        activeDownloads[sessionId]?.value = result
        scope.launch {
            downloadDao.updateState(sessionId, state, if (state == SessionDownloadState.COMPLETED) 100.0 else 0.0, bytes)
        }
    }
}
