/*
 * A comment that nests its body in an OGLegacyComment rather than holding plain text, and presents
 * itself through CommunityEntity with the COMMENT type.
 */
package life.ongo.android.app.models.api.community

import entities.CommunityEntity
import life.ongo.android.app.models.api.common.OGObject
import life.ongo.android.app.models.api.common.OGResourceFile
import life.ongo.android.app.models.api.common.OGUser
import life.ongo.android.app.models.local.community.CommunityEntityType

/**
 * A comment on a newsfeed story: story is the post's id, comment holds the text.
 */
class OGCommunityComment : OGObject(), CommunityEntity {
    var owner: OGUser? = null
    var story: String? = null
    var comment: OGLegacyComment? = null
    var pendingUpload: Boolean = false
    var resourceFiles: List<OGResourceFile>? = null

    override val communityEntityObj: OGObject
        get() = this
    override val communityEntityType: CommunityEntityType
        get() = CommunityEntityType.COMMENT
    /**
     * Only the first attached file is exposed; a comment with no files, or a null list, yields
     * null.
     */
    override val communityEntityResource: OGResourceFile?
        get() = resourceFiles?.firstOrNull()
}
