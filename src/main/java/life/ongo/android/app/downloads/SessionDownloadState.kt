package life.ongo.android.app.downloads

/**
 * Stored in the database as value.
 */
enum class SessionDownloadState(val value: Int) {
    DOWNLOADING(0),
    COMPLETED(1),
    FAILED(2)
}
