package life.ongo.android.app.models.api.community

import entities.CommunityEntity
import life.ongo.android.app.models.api.common.OGObject
import life.ongo.android.app.models.api.common.OGResourceFile
import life.ongo.android.app.models.api.common.OGUser
import life.ongo.android.app.models.local.community.CommunityEntityType

/**
 * A newsfeed story. A post made on the device is kept with pendingUpload set until the upload
 * worker has stored it on the server.
 */
class OGCommunityPost : OGObject(), CommunityEntity {
    var owner: OGUser? = null
    var text: String? = null
    var shortBody: String? = null
    var community: OGCommunity? = null
    var pendingUpload: Boolean = false
    var mediaWidth: Int? = null
    var mediaHeight: Int? = null
    var resourceFiles: List<OGResourceFile>? = null
    var media: List<OGResourceFile>? = null
    var liked: Boolean = false
    var likeCount: Int = 0
    var commentCount: Int = 0
    var comments: MutableList<OGCommunityComment>? = null

    override val communityEntityObj: OGObject
        get() = this
    override val communityEntityType: CommunityEntityType
        get() = CommunityEntityType.POST
    override val communityEntityResource: OGResourceFile?
        get() = resourceFiles?.firstOrNull()
}
