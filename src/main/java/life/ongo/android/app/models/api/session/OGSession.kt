package life.ongo.android.app.models.api.session

import life.ongo.android.app.models.api.common.OGObject
import life.ongo.android.app.models.api.common.OGResourceFile

/**
 * A guided session of the catalog; type is "og.go-session" for a single session. Its elements are
 * the pages played one after the other.
 */
class OGSession : OGObject() {
    var type: String? = null
    var title: String? = null
    var description: String? = null
    var isPremium: Boolean = false
    var coverImage: OGResourceFile? = null
    var coverImageHideOverlays: Boolean? = null
    /** Minutes. */
    var estimatedTime: Double? = null
    var allowSpeechSynthesis: Boolean? = null
    var elements: List<OGElement>? = null
}
