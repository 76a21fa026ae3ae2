package life.ongo.android.app.managers

/**
 * An outdoor run tracked by location, or a treadmill run whose distance is entered afterwards.
 */
enum class RunTrackerRunType {
  Running,
  Treadmill
}
