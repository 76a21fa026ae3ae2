// Stand-in for the app's server, community part: the feed, posts, questions and their replies,
// likes, reports, blocks, shares, the user's communities, attachments and search (api.UserApi and
// api.AuthService's community permissions), kept in memory.
package server

import server.ReplacementServer.Response
import java.time.Instant
import java.util.UUID

/** What the community holds: each entity is a map of its JSON fields plus "ownerId". */
class CommunityStore {
    val posts = mutableListOf<MutableMap<String, Any?>>()
    val questions = mutableListOf<MutableMap<String, Any?>>()
    val comments = mutableListOf<MutableMap<String, Any?>>()
    val answers = mutableListOf<MutableMap<String, Any?>>()
    val resourceFiles = mutableListOf<MutableMap<String, Any?>>()
    // "_id", "name", "identifier", "allowPayments", "members" (user ids)
    val communities = mutableListOf<MutableMap<String, Any?>>()
    // entity id -> ids of the users who like it
    val likes = mutableMapOf<String, MutableSet<String>>()
    // "reporterId", "type", "entityId", "reason"
    val reports = mutableListOf<Map<String, Any?>>()
    // user id -> ids of the users that user blocked
    val blocks = mutableMapOf<String, MutableSet<String>>()

    /** The entities of a path type: posts, questions, comments or answers. */
    fun of(type: String): MutableList<MutableMap<String, Any?>>? = when (type) {
        "posts" -> posts
        "questions" -> questions
        "comments" -> comments
        "answers" -> answers
        else -> null
    }
}

fun ReplacementServer.communityRoutes() {
    val store = community

    fun visibleTo(userId: String?, entity: Map<String, Any?>): Boolean =
        entity["ownerId"] !in store.blocks[userId].orEmpty() &&
            store.reports.none { it["reporterId"] == userId && it["entityId"] == entity["_id"] }

    fun owner(entity: Map<String, Any?>): Map<String, Any?>? =
        users.firstOrNull { it["_id"] == entity["ownerId"] }?.let { public(it) - "email" }

    fun likeCount(entity: Map<String, Any?>): Int = store.likes[entity["_id"]]?.size ?: 0

    fun likedBy(userId: String?, entity: Map<String, Any?>): Boolean = userId in store.likes[entity["_id"]].orEmpty()

    fun commentJson(comment: Map<String, Any?>): Map<String, Any?> =
        comment - "ownerId" + mapOf("owner" to owner(comment))

    fun answerJson(answer: Map<String, Any?>): Map<String, Any?> =
        answer - "ownerId" + mapOf("owner" to owner(answer))

    fun commentsOf(userId: String?, postId: Any?) = store.comments.filter { it["story"] == postId && visibleTo(userId, it) }

    fun answersOf(userId: String?, questionId: Any?) = store.answers.filter { it["questionId"] == questionId && visibleTo(userId, it) }

    fun postJson(userId: String?, post: Map<String, Any?>): Map<String, Any?> {
        val comments = commentsOf(userId, post["_id"])
        return post - "ownerId" + mapOf(
            "owner" to owner(post), "liked" to likedBy(userId, post), "likeCount" to likeCount(post),
            "commentCount" to comments.size, "comments" to comments.takeLast(3).map { commentJson(it) }
        )
    }

    fun questionJson(userId: String?, question: Map<String, Any?>): Map<String, Any?> {
        val answers = answersOf(userId, question["_id"])
        return question - "ownerId" + mapOf(
            "owner" to owner(question), "upvotedByUser" to likedBy(userId, question), "upvotes" to likeCount(question),
            "answerCount" to answers.size, "answers" to answers.takeLast(3).map { answerJson(it) },
            "featuredAnswers" to answers.map { answerJson(it) }
        )
    }

    fun feedItem(userId: String?, entity: Map<String, Any?>, order: Int): Map<String, Any?> =
        if (entity in store.questions) {
            mapOf("type" to "question", "order" to order, "question" to questionJson(userId, entity))
        } else {
            mapOf("type" to "newsfeed-story", "order" to order, "post" to postJson(userId, entity))
        }

    // Posts and questions, newest first
    fun stories(userId: String?, postsOnly: Boolean = false): List<MutableMap<String, Any?>> =
        (store.posts + if (postsOnly) emptyList() else store.questions)
            .filter { visibleTo(userId, it) }
            .sortedByDescending { Instant.parse(it["createdAt"] as String) }

    fun page(request: ReplacementServer.Request, items: List<Any?>): List<Any?> {
        val skip = request.query["skip"]?.toIntOrNull() ?: 0
        val limit = request.query["limit"]?.toIntOrNull() ?: items.size
        return items.drop(skip).take(limit)
    }

    fun attachment(body: Map<String, Any?>): List<Map<String, Any?>>? =
        store.resourceFiles.firstOrNull { it["_id"] == body["resourceFile"] }?.let { listOf(it) }

    // The community a post or question is made in, as the app reads it: an object, not the id it sends
    fun communityOf(body: Map<String, Any?>): Map<String, Any?>? =
        store.communities.firstOrNull { it["_id"] == body["community"] }?.let { it - "members" }

    fun newEntity(userId: String, vararg fields: Pair<String, Any?>): MutableMap<String, Any?> {
        val now = Instant.now().toString()
        return mutableMapOf<String, Any?>("_id" to UUID.randomUUID().toString(), "ownerId" to userId, "createdAt" to now, "updatedAt" to now)
            .apply { putAll(fields) }
    }

    route("GET", "auth/community-permissions") { request, _ ->
        val user = user(request) ?: return@route Response(401)
        Response(200, mapOf("communityEngagement" to (user["communityEngagement"] == true)))
    }
    route("GET", "community/feed") { request, _ ->
        user(request) ?: return@route Response(401)
        val items = stories(request.userId).mapIndexed { index, entity -> feedItem(request.userId, entity, index) }
        Response(200, page(request, items))
    }
    route("GET", "community/search") { request, _ ->
        user(request) ?: return@route Response(401)
        val query = request.query["query"].orEmpty().trim().lowercase()
        val matches = stories(request.userId, request.query["postsOnly"] == "true").filter { entity ->
            listOf("text", "title", "description").any { (entity[it] as? String)?.lowercase()?.contains(query) == true }
        }
        // Sort 2 puts the most liked first; the newest stay first among equals
        val sorted = if (request.query["sort"] == "2") matches.sortedByDescending { likeCount(it) } else matches
        val items = sorted.mapIndexed { index, entity -> feedItem(request.userId, entity, index) }
        Response(200, mapOf("count" to items.size, "results" to page(request, items)))
    }
    route("GET", "community/posts/([^/]+)") { request, match ->
        val post = store.posts.firstOrNull { it["_id"] == match.groupValues[1] && visibleTo(request.userId, it) }
        post?.let { Response(200, postJson(request.userId, it)) } ?: Response(404)
    }
    route("GET", "community/questions/([^/]+)") { request, match ->
        val question = store.questions.firstOrNull { it["_id"] == match.groupValues[1] && visibleTo(request.userId, it) }
        question?.let { Response(200, questionJson(request.userId, it)) } ?: Response(404)
    }
    route("GET", "community/posts/([^/]+)/comments") { request, match ->
        if (store.posts.none { it["_id"] == match.groupValues[1] }) return@route Response(404)
        Response(200, page(request, commentsOf(request.userId, match.groupValues[1]).map { commentJson(it) }))
    }
    route("GET", "community/questions/([^/]+)/answers") { request, match ->
        if (store.questions.none { it["_id"] == match.groupValues[1] }) return@route Response(404)
        Response(200, page(request, answersOf(request.userId, match.groupValues[1]).map { answerJson(it) }))
    }
    route("POST", "community/posts") { request, _ ->
        val user = user(request) ?: return@route Response(401)
        val body = request.json()
        val files = attachment(body)
        if ((body["text"] as? String).isNullOrBlank() && files == null) return@route Response(400)
        val post = newEntity(
            user["_id"] as String, "text" to body["text"], "storyType" to body["storyType"], "community" to communityOf(body),
            "mediaWidth" to body["mediaWidth"], "mediaHeight" to body["mediaHeight"], "resourceFiles" to files, "media" to files
        )
        store.posts.add(post)
        Response(200, postJson(request.userId, post))
    }
    route("POST", "community/questions") { request, _ ->
        val user = user(request) ?: return@route Response(401)
        val body = request.json()
        if ((body["title"] as? String).isNullOrBlank()) return@route Response(400)
        val question = newEntity(
            user["_id"] as String, "title" to body["title"], "description" to body["description"],
            "community" to communityOf(body), "resourceFiles" to attachment(body)
        )
        store.questions.add(question)
        Response(200, questionJson(request.userId, question))
    }
    route("POST", "community/posts/([^/]+)/comments") { request, match ->
        val user = user(request) ?: return@route Response(401)
        if (store.posts.none { it["_id"] == match.groupValues[1] }) return@route Response(404)
        val body = request.json()
        if ((body["text"] as? String).isNullOrBlank()) return@route Response(400)
        val comment = newEntity(
            user["_id"] as String, "story" to match.groupValues[1],
            "comment" to mapOf("type" to body["type"], "text" to body["text"]), "resourceFiles" to attachment(body)
        )
        store.comments.add(comment)
        Response(200, commentJson(comment))
    }
    route("POST", "community/questions/([^/]+)/answers") { request, match ->
        val user = user(request) ?: return@route Response(401)
        if (store.questions.none { it["_id"] == match.groupValues[1] }) return@route Response(404)
        val body = request.json()
        if ((body["text"] as? String).isNullOrBlank()) return@route Response(400)
        val answer = newEntity(
            user["_id"] as String, "questionId" to match.groupValues[1], "text" to body["text"], "resourceFiles" to attachment(body)
        )
        store.answers.add(answer)
        Response(200, answerJson(answer))
    }
    // Only the owner edits; a comment keeps its text inside "comment"
    route("PUT", "community/(posts|questions|comments|answers)/([^/]+)") { request, match ->
        val user = user(request) ?: return@route Response(401)
        val entity = store.of(match.groupValues[1])!!.firstOrNull { it["_id"] == match.groupValues[2] } ?: return@route Response(404)
        if (entity["ownerId"] != user["_id"]) return@route Response(403)
        val body = request.json()
        when (match.groupValues[1]) {
            "posts", "answers" -> entity["text"] = body["text"]
            "comments" -> entity["comment"] = (entity["comment"] as? Map<*, *>).orEmpty() + mapOf("text" to body["text"])
            else -> {
                entity["title"] = body["title"]
                entity["description"] = body["description"]
            }
        }
        entity["updatedAt"] = Instant.now().toString()
        Response(200)
    }
    // The owner deletes, and so does a user the community lets delete others' content; the
    // replies of a post or question go with it
    route("DELETE", "community/(posts|questions|comments|answers)/([^/]+)") { request, match ->
        val user = user(request) ?: return@route Response(401)
        val entities = store.of(match.groupValues[1])!!
        val entity = entities.firstOrNull { it["_id"] == match.groupValues[2] } ?: return@route Response(404)
        if (entity["ownerId"] != user["_id"] && user["communityEngagement"] != true) return@route Response(403)
        entities.remove(entity)
        store.comments.removeAll { it["story"] == entity["_id"] }
        store.answers.removeAll { it["questionId"] == entity["_id"] }
        store.likes.remove(entity["_id"])
        Response(200)
    }
    route("POST", "community/(posts|questions|comments|answers)/([^/]+)/like") { request, match ->
        val user = user(request) ?: return@route Response(401)
        if (store.of(match.groupValues[1])!!.none { it["_id"] == match.groupValues[2] }) return@route Response(404)
        store.likes.getOrPut(match.groupValues[2]) { mutableSetOf() }.add(user["_id"] as String)
        Response(200)
    }
    route("DELETE", "community/(posts|questions|comments|answers)/([^/]+)/like") { request, match ->
        val user = user(request) ?: return@route Response(401)
        store.likes[match.groupValues[2]]?.remove(user["_id"])
        Response(200)
    }
    route("POST", "community/(posts|questions|comments|answers)/([^/]+)/report") { request, match ->
        val user = user(request) ?: return@route Response(401)
        if (store.of(match.groupValues[1])!!.none { it["_id"] == match.groupValues[2] }) return@route Response(404)
        val reason = request.json()["reason"] as? String ?: return@route Response(400)
        store.reports.add(mapOf("reporterId" to user["_id"], "type" to match.groupValues[1], "entityId" to match.groupValues[2], "reason" to reason))
        Response(200)
    }
    // The link opens the post or question through the app's deep link paths
    route("GET", "community/(posts|questions)/([^/]+)/share") { request, match ->
        user(request) ?: return@route Response(401)
        if (store.of(match.groupValues[1])!!.none { it["_id"] == match.groupValues[2] }) return@route Response(404)
        val path = if (match.groupValues[1] == "posts") "newsfeed-story" else "question"
        Response(200, mapOf("url" to "${url}$path/${match.groupValues[2]}"))
    }
    route("POST", "community/users/([^/]+)/block") { request, match ->
        val user = user(request) ?: return@route Response(401)
        if (users.none { it["_id"] == match.groupValues[1] }) return@route Response(404)
        store.blocks.getOrPut(user["_id"] as String) { mutableSetOf() }.add(match.groupValues[1])
        Response(200)
    }
    route("GET", "community/communities/me") { request, _ ->
        val user = user(request) ?: return@route Response(401)
        Response(200, store.communities.filter { user["_id"] in (it["members"] as? Collection<*>).orEmpty() }.map { it - "members" })
    }
    // A multipart form with a "type" part and a "file" part; the file is kept and served at its address
    route("POST", "community/resource-files") { request, _ ->
        user(request) ?: return@route Response(401)
        val type = formPart(request.bytes, "type")?.toString(Charsets.UTF_8) ?: return@route Response(400)
        val content = formPart(request.bytes, "file") ?: return@route Response(400)
        val id = UUID.randomUUID().toString()
        val fileUrl = "${url}community/resource-files/$id"
        val file = mutableMapOf<String, Any?>("_id" to id, "type" to type, "size" to content.size, "mobileUrl" to fileUrl)
        file[if (type == "og.video") "streamUrl" else "imageUrl"] = fileUrl
        store.resourceFiles.add(file)
        uploads[fileUrl.removePrefix(url)] = content
        Response(200, file)
    }
}
