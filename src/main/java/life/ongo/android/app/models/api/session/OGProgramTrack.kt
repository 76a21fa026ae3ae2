package life.ongo.android.app.models.api.session

import life.ongo.android.app.models.api.common.OGObject
import life.ongo.android.app.models.api.common.OGResourceFile

/** A program: an ordered list of sessions. */
class OGProgramTrack : OGObject() {
    var title: String? = null
    var coverImage: OGResourceFile? = null
    var isPremium: Boolean? = null
    var sessions: List<OGSession>? = null
    /** A program made of one session opens that session directly. */
    var goSessionId: String? = null
}
