/*
 * Wraps a question as a feed entry; objectId, type and order belong to the entry, while
 * CommunityEntity answers with the wrapped question, the QUESTION type and the question's
 * resource.
 */
package life.ongo.android.app.models.api.community

import entities.CommunityEntity
import life.ongo.android.app.models.api.common.OGObject
import life.ongo.android.app.models.api.common.OGResourceFile
import life.ongo.android.app.models.local.community.CommunityEntityType

/** A feed item holding a question; type is "question". */
class OGCommunityFeedQuestionResult(
    var question: OGCommunityQuestion,
    var objectId: String?,
    var type: String?,
    var order: Int,
) : CommunityEntity {
    /**
     * The wrapper is no OGObject, so the question itself serves as the entity object, with the
     * question's id and dates.
     */
    override val communityEntityObj: OGObject
        get() = question
    override val communityEntityType: CommunityEntityType
        get() = CommunityEntityType.QUESTION
    override val communityEntityResource: OGResourceFile?
        get() = question.communityEntityResource
}
