package life.ongo.android.app.downloads

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import dao.DownloadDao
import download.MediaDownloadManager
import life.ongo.android.app.utils.file.FileUploader

/**
 * Tracks session downloads. Saved sessions are kept in the download DAO; the media is fetched by
 * the media download manager.
 */
class DownloadManager(
    val downloadDao: DownloadDao,
    val fileUploader: FileUploader,
    val mediaDownloadManager: MediaDownloadManager
) {
    /**
     * One live progress per session being downloaded: a percentage while it runs, null once it has
     * finished, or a failure.
     */
    private val activeDownloads = HashMap<String, MutableLiveData<Result<Int?>>>()

    /**
     * The same instance on every call for a session being downloaded; null when it is not.
     */
    fun observeDownload(sessionId: String): LiveData<Result<Int?>>? = activeDownloads[sessionId]
}

/** The download manager, as the component names it. */
typealias DownloadTracker = DownloadManager
