/*
 * An answer to a community question, linked to it by questionId, that presents itself through
 * CommunityEntity as an entity of type ANSWER.
 */
package life.ongo.android.app.models.api.community

import entities.CommunityEntity
import life.ongo.android.app.models.api.common.OGObject
import life.ongo.android.app.models.api.common.OGResourceFile
import life.ongo.android.app.models.api.common.OGUser
import life.ongo.android.app.models.local.community.CommunityEntityType

class OGCommunityAnswer : OGObject(), CommunityEntity {
    var owner: OGUser? = null
    var text: String? = null
    var questionId: String? = null
    var pendingUpload: Boolean = false
    var resourceFiles: List<OGResourceFile>? = null

    override val communityEntityObj: OGObject
        get() = this
    override val communityEntityType: CommunityEntityType
        get() = CommunityEntityType.ANSWER
    /**
     * The first attached file stands for the answer; it is null when resourceFiles is null or
     * empty.
     */
    override val communityEntityResource: OGResourceFile?
        get() = resourceFiles?.firstOrNull()
}
