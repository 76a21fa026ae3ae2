package life.ongo.android.app.utils

import life.ongo.android.app.utils.file.OGFileUtil

/**
 * The run kept in "run_tracker/runTrackerSavedWorkout" while a run is under way, so that it can be
 * continued after the app was closed.
 */
class RunTrackerAutoSaveUtil(val fileManager: OGFileUtil)
