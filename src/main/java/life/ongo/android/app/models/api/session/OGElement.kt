package life.ongo.android.app.models.api.session

import com.squareup.moshi.Json
import life.ongo.android.app.models.api.common.OGObject
import life.ongo.android.app.models.api.common.OGResourceFile
import java.io.Serializable

/**
 * One page of a session: type ("og.audio", "og.video", "og.countdown", "og.stopwatch", ...) says
 * how it plays, content holds its settings, resourceFile its media, infoResourceFile the media of
 * its info page. It is played only when all its conditions hold, and as many times as its set has
 * rounds.
 */
class OGElement : Serializable {
    @Json(name = "_id")
    var objectId: String = ""
    var type: String? = null
    var title: String? = null
    var infoTitle: String? = null
    var infoDescription: String? = null
    var activityTemplates: List<OGObject>? = null
    var content: OGElementContent? = null
    var resourceFile: OGResourceFile? = null
    var infoResourceFile: OGResourceFile? = null
    var conditions: List<OGElementCondition>? = null
    var set: OGElementSet? = null
}
