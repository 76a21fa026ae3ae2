package life.ongo.android.app.models.local.profile

import life.ongo.android.app.models.api.common.OGResourceFile
import life.ongo.android.app.models.api.common.OGUser

/** A community post as shown on a profile timeline. */
class OGProfileCommunityPost(
    var objectId: String,
) {
    var owner: OGUser? = null
    var text: String? = null
    var media: OGResourceFile? = null
}
