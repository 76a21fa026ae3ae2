package playback

/** The session media's download manager, under the name the component gives it. */
typealias PlaybackDataSource = download.MediaDownloadManager
