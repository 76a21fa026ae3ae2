/*
 * Wraps a post as a feed entry; objectId, type and order belong to the entry, while
 * CommunityEntity answers with the wrapped post, the POST type and the post's resource.
 */
package life.ongo.android.app.models.api.community

import entities.CommunityEntity
import life.ongo.android.app.models.api.common.OGObject
import life.ongo.android.app.models.api.common.OGResourceFile
import life.ongo.android.app.models.local.community.CommunityEntityType

/** A feed item holding a post; type is "newsfeed-story". */
class OGCommunityFeedPostResult(
    var post: OGCommunityPost,
    var objectId: String?,
    var type: String?,
    var order: Int,
) : CommunityEntity {
    /**
     * The wrapper is no OGObject, so the post itself serves as the entity object, with the post's
     * id and dates.
     */
    override val communityEntityObj: OGObject
        get() = post
    override val communityEntityType: CommunityEntityType
        get() = CommunityEntityType.POST
    override val communityEntityResource: OGResourceFile?
        get() = post.communityEntityResource
}
