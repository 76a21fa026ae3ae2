package life.ongo.android.app.utils

import kotlinx.serialization.json.Json
import life.ongo.android.app.models.local.run_tracker.RunTrackerPresenter
import life.ongo.android.app.utils.file.OGFileUtil
import life.ongo.android.app.utils.file.OGFolder

/**
 * The run kept in "run_tracker/runTrackerSavedWorkout" while a run is under way, so that it can be
 * continued after the app was closed.
 */
class RunTrackerAutoSaveUtil(val fileManager: OGFileUtil) {

    /** Keeps [presenter] as the run to continue, in place of the one kept before. */
    fun save(presenter: RunTrackerPresenter) {
        fileManager.encryptedStorage.openOutputStream(OGFolder.RUN_TRACKER, "runTrackerSavedWorkout").use {
            it.write(Json.encodeToString(RunTrackerPresenter.serializer(), presenter).toByteArray())
        }
    }

    /** The run has ended: there is nothing to continue. */
    fun clear() {
        fileManager.encryptedStorage.delete(OGFolder.RUN_TRACKER, "runTrackerSavedWorkout")
    }
}
