package life.ongo.android.app.fragments.run_tracker

import kotlinx.serialization.Serializable
import life.ongo.android.app.utils.UnitMeasurementSystem

/**
 * A run measurement entered by hand after a treadmill run: the time in seconds and the distance in
 * meters, with the unit system it was entered in.
 */
@Serializable
class SensorMetricObject(
    val durationSeconds: Double,
    val distanceMeters: Double,
    val unitSystem: UnitMeasurementSystem
) {
    companion object {
        fun create(durationSeconds: Double, distanceMeters: Double, unitSystem: UnitMeasurementSystem) =
            SensorMetricObject(durationSeconds, distanceMeters, unitSystem)
    }
}
