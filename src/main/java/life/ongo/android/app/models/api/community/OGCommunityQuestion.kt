/*
 * A community question with its answers, featured answers, upvote state and answer count; as a
 * CommunityEntity it has the QUESTION type and its first file as the resource.
 */
package life.ongo.android.app.models.api.community

import entities.CommunityEntity
import life.ongo.android.app.models.api.common.OGObject
import life.ongo.android.app.models.api.common.OGResourceFile
import life.ongo.android.app.models.api.common.OGUser
import life.ongo.android.app.models.local.community.CommunityEntityType

class OGCommunityQuestion : OGObject(), CommunityEntity {
    var owner: OGUser? = null
    var title: String? = null
    var description: String? = null
    var community: OGCommunity? = null
    var pendingUpload: Boolean = false
    var resourceFiles: List<OGResourceFile>? = null
    var upvotes: Int? = null
    var upvotedByUser: Boolean? = null
    var answerCount: Int = 0
    var answers: MutableList<OGCommunityAnswer>? = null
    var featuredAnswers: List<OGCommunityAnswer>? = null

    /**
     * Nullable view of pendingUpload; the getter returns that Boolean and so never gives null.
     */
    val isPendingUpload: Boolean?
        get() = pendingUpload

    /** True when the question was changed after it was posted. */
    fun wasEdited(): Boolean {
        // Without either timestamp the question counts as unedited.
        val created = createdAt ?: return false
        val updated = updatedAt ?: return false
        // Only a strictly later update counts: equal times give false, while created 10:00 and
        // updated 10:05 give true.
        return updated.isAfter(created)
    }

    override val communityEntityObj: OGObject
        get() = this
    override val communityEntityType: CommunityEntityType
        get() = CommunityEntityType.QUESTION
    override val communityEntityResource: OGResourceFile?
        get() = resourceFiles?.firstOrNull()
}
