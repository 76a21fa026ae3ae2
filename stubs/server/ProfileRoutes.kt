// Stand-in for the app's server (see ReplacementServer): the profile endpoints of api.ProfileService
// and a recorded run as api.RunWorkoutApi reads it back.
// A user's timeline is made from what the user did here: the goal, community posts and questions,
// completed sessions (health data) and recorded runs.
package server

import java.util.UUID

import server.ReplacementServer.Response
import java.time.ZonedDateTime

fun ReplacementServer.profileRoutes() {
    route("GET", "users/([^/]+)/profile") { request, match ->
        user(request) ?: return@route Response(401)
        val user = users.firstOrNull { it["_id"] == match.groupValues[1] } ?: return@route Response(404)
        Response(200, mapOf("user" to public(user) - "email"))
    }
    route("GET", "users/([^/]+)/timeline") { request, match ->
        user(request) ?: return@route Response(401)
        val owner = users.firstOrNull { it["_id"] == match.groupValues[1] } ?: return@route Response(404)
        val skip = request.query["skip"]?.toIntOrNull() ?: 0
        val limit = request.query["limit"]?.toIntOrNull() ?: Int.MAX_VALUE
        Response(200, timeline(owner).drop(skip).take(limit))
    }
    route("POST", "community/users/([^/]+)/report") { request, match ->
        val user = user(request) ?: return@route Response(401)
        if (users.none { it["_id"] == match.groupValues[1] }) return@route Response(404)
        val reason = request.json()["reason"] as? String ?: return@route Response(400)
        community.reports.add(mapOf("reporterId" to user["_id"], "type" to "users", "entityId" to match.groupValues[1], "reason" to reason))
        Response(200)
    }
    // A multipart form with the photo as its "file" part: kept, and the user's photo addresses point at it
    route("POST", "users/me/avatar") { request, _ ->
        val user = user(request) ?: return@route Response(401)
        val image = formPart(request.bytes, "file") ?: return@route Response(400)
        val photoUrl = "${url}users/${user["_id"]}/avatar/${UUID.randomUUID()}"
        uploads[photoUrl.removePrefix(url)] = image
        user["avatarUrl"] = photoUrl
        user["avatarOptimizedUrl"] = photoUrl
        user["avatarThumbnailUrl"] = photoUrl
        Response(200, public(user))
    }
    route("GET", "(users/[^/]+/avatar|files|community/resource-files)/[^/]+") { request, _ ->
        uploads[request.path]?.let { Response(200, it) } ?: Response(404)
    }
    route("GET", "workouts/runs/([^/]+)") { request, match ->
        val user = user(request) ?: return@route Response(401)
        runs.firstOrNull { it["_id"] == match.groupValues[1] && it["owner"] == user["_id"] }
            ?.let { Response(200, it - "owner") } ?: Response(404)
    }
    route("DELETE", "users/me/timeline/([^/]+)/([^/]+)") { request, match ->
        val user = user(request) ?: return@route Response(401)
        // Only completed sessions can be taken off a timeline
        if (match.groupValues[1] != "og.track-complete") return@route Response(400)
        val removed = healthData.removeAll { it["_id"] == match.groupValues[2] && it["owner"] == user["_id"] && it["type"] == "session" }
        Response(if (removed) 200 else 404)
    }
}

/** The content of the part named [name] of a multipart form (parts are split by the form's first line). */
internal fun formPart(form: ByteArray, name: String): ByteArray? {
    val text = String(form, Charsets.ISO_8859_1)
    val boundary = "\r\n" + text.substringBefore("\r\n")
    val header = text.indexOf("name=\"$name\"").takeIf { it >= 0 } ?: return null
    val start = text.indexOf("\r\n\r\n", header).takeIf { it >= 0 }?.plus(4) ?: return null
    val end = text.indexOf(boundary, start).takeIf { it >= 0 } ?: return null
    return form.copyOfRange(start, end)
}

/** The timeline of [owner], newest first, after the goal. */
private fun ReplacementServer.timeline(owner: Map<String, Any?>): List<Map<String, Any?>> {
    val ownerId = owner["_id"]
    val profileOwner = public(owner) - "email"
    val items = mutableListOf<Map<String, Any?>>()
    community.posts.filter { it["ownerId"] == ownerId }.forEach { post ->
        val media = (post["media"] as? List<*>)?.firstOrNull()
        items.add(mapOf("_id" to post["_id"], "type" to "COMMUNITY_POST", "date" to post["createdAt"],
            "post" to mapOf("objectId" to post["_id"], "owner" to profileOwner, "text" to post["text"], "media" to media)))
    }
    community.questions.filter { it["ownerId"] == ownerId }.forEach { question ->
        items.add(mapOf("_id" to question["_id"], "type" to "COMMUNITY_QUESTION", "date" to question["createdAt"],
            "question" to mapOf("_id" to question["_id"], "owner" to profileOwner, "title" to question["title"],
                "description" to question["description"])))
    }
    healthData.filter { it["owner"] == ownerId && it["type"] == "session" }.forEach { record ->
        items.add(mapOf("_id" to record["_id"], "type" to "TRACK_COMPLETE", "date" to record["endDate"],
            "trackComplete" to mapOf("_id" to record["_id"], "title" to record["title"], "deepLink" to "fitapp://session/${record["sessionId"]}")))
    }
    runs.filter { it["owner"] == ownerId }.forEach { run ->
        items.add(mapOf("_id" to run["_id"], "type" to "DATA_WORKOUT_RUN", "date" to run["createdAt"], "workoutData" to run - "owner"))
    }
    items.sortByDescending { (it["date"] as? String)?.let { date -> ZonedDateTime.parse(date).toInstant() } }
    // Each day's items come after a date item of that day
    val dated = mutableListOf<Map<String, Any?>>()
    items.forEach { item ->
        val day = (item["date"] as? String)?.let { ZonedDateTime.parse(it).toLocalDate() }
        if (day != null && dated.lastOrNull { it["type"] == "DATE" }?.get("_id") != "date-$day") {
            dated.add(mapOf("_id" to "date-$day", "type" to "DATE", "date" to item["date"]))
        }
        dated.add(item)
    }
    val goal = owner["goal"] ?: return dated
    // The goal item's id names the goal, so a new goal is a new item to the app's list
    return listOf(mapOf("_id" to "goal-$ownerId-$goal", "type" to "GOAL", "goal" to goal)) + dated
}
