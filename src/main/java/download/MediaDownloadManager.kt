package download

import com.google.android.exoplayer2.offline.DownloadManager

/**
 * ExoPlayer's download manager, storing the session media in the app's media cache.
 */
typealias MediaDownloadManager = DownloadManager
