package life.ongo.android.app.datasources.community

import entities.CommunityEntity
import life.ongo.android.app.models.api.community.OGCommunityFeedPostResult
import life.ongo.android.app.models.api.community.OGCommunityFeedQuestionResult
import life.ongo.android.app.models.api.community.OGCommunityPost
import life.ongo.android.app.models.api.community.OGCommunityQuestion

/**
 * One item of the feed as the server sends it: type "newsfeed-story" carries a post, type
 * "question" a question.
 */
class CommunityFeedItem {
    var type: String? = null
    var order: Int = 0
    var post: OGCommunityPost? = null
    var question: OGCommunityQuestion? = null

    /** The feed row for this item; null for a type the app does not show. */
    fun toEntity(): CommunityEntity? = when (type) {
        "newsfeed-story" -> post?.let { OGCommunityFeedPostResult(it, it.objectId, type, order) }
        "question" -> question?.let { OGCommunityFeedQuestionResult(it, it.objectId, type, order) }
        else -> null
    }
}
