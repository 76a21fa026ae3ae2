package life.ongo.android.app.utils.file

/**
 * The app's folders in its private files.
 */
enum class OGFolder(val path: String) {
    RUN_TRACKER("run_tracker"),
    DOWNLOADS("downloads")
}
