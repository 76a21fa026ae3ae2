/*
 * Kinds of community item; the repository sends NEWSFEED_STORY to "posts".
 */
package life.ongo.android.app.models.local.community

enum class CommunityEntityType {
    POST,
    QUESTION,
    ANSWER,
    COMMENT,
    NEWSFEED_STORY,
}
