package life.ongo.android.app.models.api.session

import life.ongo.android.app.models.api.common.OGObject

/** The completion of a session or program, shown on the profile timeline. */
class OGTrackComplete : OGObject() {
    var title: String? = null
    var deepLink: String? = null
}
