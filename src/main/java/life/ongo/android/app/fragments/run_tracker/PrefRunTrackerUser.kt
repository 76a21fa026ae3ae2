package life.ongo.android.app.fragments.run_tracker

/**
 * The user's run tracker settings, kept in the preferences.
 */
class PrefRunTrackerUser(var audioEnabled: Boolean = true)

/** Asks the tracking service to send the current run again. */
const val INTENT_REQUEST_UPDATE = "com.running.android.RUN_TRACKER_REQUEST_CURRENT_RUN"

/** Starts or continues the run. */
const val INTENT_REQUEST_TOGGLE = "com.running.android.RUN_TRACKER_TRANSITION_RUNNING"

/** Finishes the run. */
const val INTENT_REQUEST_STOP = "com.running.android.RUN_TRACKER_TRANSITION_FINISHED"
