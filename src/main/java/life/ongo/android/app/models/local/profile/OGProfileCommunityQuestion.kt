package life.ongo.android.app.models.local.profile

import life.ongo.android.app.models.api.common.OGObject
import life.ongo.android.app.models.api.common.OGUser

/** A community question as shown on a profile timeline. */
class OGProfileCommunityQuestion : OGObject() {
    var owner: OGUser? = null
    var title: String? = null
    var description: String? = null
}
