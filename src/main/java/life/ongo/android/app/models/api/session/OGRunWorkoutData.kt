package life.ongo.android.app.models.api.session

import life.ongo.android.app.models.api.common.OGObject

/** A recorded run; locations is its route. */
class OGRunWorkoutData : OGObject() {
    var locations: List<OGLocationDataPoint>? = null
    /** "Running" or "Treadmill". */
    var type: String? = null
    /** Seconds. */
    var duration: Double? = null
    /** Meters. */
    var distance: Double? = null
}
