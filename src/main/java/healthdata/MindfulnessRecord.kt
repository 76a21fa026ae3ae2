package healthdata

import org.threeten.bp.ZonedDateTime

/**
 * A mindfulness health record written when a session reports its summary, uploaded when the
 * session completes.
 */
class MindfulnessRecord {
  var objectId: String? = null
  var owner: String? = null
  var type: String? = null
  var source: String? = null
  var sourceId: String? = null
  var sourceName: String? = null
  var startDate: ZonedDateTime? = null
  var endDate: ZonedDateTime? = null
}
