package life.ongo.android.app.models.api.session

import life.ongo.android.app.models.api.common.OGObject
import org.threeten.bp.ZonedDateTime

/** A measurement logged while a session element runs, e.g. the duration of a stopwatch run. */
class OGActivityLog : OGObject() {
    var elementId: String? = null
    var activityId: String? = null
    var sessionId: String? = null
    /** Logs of one run share a group id. */
    var group: String? = null
    var date: ZonedDateTime? = null
    var type: String? = null
    var value: Double? = null

    companion object {
        @JvmStatic
        fun duration(seconds: Double): OGActivityLog = OGActivityLog().apply {
            type = "duration"
            value = seconds
        }
    }
}
