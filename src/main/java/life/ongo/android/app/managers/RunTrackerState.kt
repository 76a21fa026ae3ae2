package life.ongo.android.app.managers

/**
 * Where a run is: waiting to start, running, paused, or finished.
 */
enum class RunTrackerState {
  Ready,
  Running,
  Paused,
  Complete;

  companion object {
    /**
     * Set while the run screen is locked against taps.
     */
    var isLocked: Boolean = false
  }
}
