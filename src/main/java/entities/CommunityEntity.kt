package entities

import life.ongo.android.app.models.api.common.OGObject
import life.ongo.android.app.models.api.common.OGResourceFile
import life.ongo.android.app.models.local.community.CommunityEntityType

/**
 * One row of a community list (feed, post or question detail): the object it shows, its kind and
 * the media file it plays, if any.
 */
interface CommunityEntity {
    val communityEntityObj: OGObject
    val communityEntityType: CommunityEntityType
    val communityEntityResource: OGResourceFile?
}
