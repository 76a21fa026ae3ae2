// Stand-in for the app's server (see ReplacementServer): the session, health data, file and run endpoints of
// api.SessionApi, api.HealthDataApi, api.ResourceFileApi and api.RunWorkoutApi.
package server

import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.util.UUID
import server.ReplacementServer.Response

fun ReplacementServer.sessionRoutes() {
    route("POST", "sessions/([^/]+)/instances") { request, match ->
        val user = user(request) ?: return@route Response(401)
        val sessionId = match.groupValues[1]
        if (sessions.none { it["_id"] == sessionId }) return@route Response(404)
        val instance = mutableMapOf<String, Any?>(
            "_id" to UUID.randomUUID().toString(), "sessionId" to sessionId, "owner" to user["_id"],
            "variables" to mutableMapOf<String, Any?>(), "completed" to false, "createdAt" to ZonedDateTime.now(ZoneOffset.UTC).toString()
        )
        sessionInstances.add(instance)
        Response(200, mapOf("_id" to instance["_id"]))
    }
    route("PUT", "instances/([^/]+)/variables/([^/]+)") { request, match ->
        val instance = instance(request, match.groupValues[1]) ?: return@route Response(404)
        @Suppress("UNCHECKED_CAST")
        val variables = instance["variables"] as MutableMap<String, Any?>
        // The one value the app sent, whichever kind it is
        variables[match.groupValues[2]] = request.json().values.firstOrNull { it != null }
        Response(200)
    }
    route("POST", "instances/([^/]+)/complete") { request, match ->
        val instance = instance(request, match.groupValues[1]) ?: return@route Response(404)
        if (instance["completed"] == true) return@route Response(409)
        val body = request.json()
        val session = sessions.firstOrNull { it["_id"] == instance["sessionId"] }
        instance["completed"] = true
        val record = mutableMapOf<String, Any?>(
            "_id" to UUID.randomUUID().toString(), "owner" to instance["owner"], "type" to "session",
            "title" to session?.get("title"), "sessionId" to instance["sessionId"], "instanceId" to instance["_id"],
            "startDate" to instance["createdAt"], "endDate" to ZonedDateTime.now(ZoneOffset.UTC).toString(),
            "activityLogs" to body["activityLogs"], "records" to body["records"], "variables" to instance["variables"],
            "media" to mutableListOf<Any?>(), "notes" to mutableMapOf<String, Any?>()
        )
        healthData.add(record)
        Response(200, mapOf("_id" to record["_id"]))
    }
    route("GET", "healthdata/([^/]+)") { request, match ->
        healthRecord(request, match.groupValues[1])?.let { Response(200, it) } ?: Response(404)
    }
    route("PUT", "healthdata/([^/]+)") { request, match ->
        val record = healthRecord(request, match.groupValues[1]) ?: return@route Response(404)
        val title = request.json()["title"] as? String ?: return@route Response(400)
        if (title.isBlank()) return@route Response(400)
        record["title"] = title
        Response(200, record)
    }
    route("POST", "healthdata/([^/]+)/media") { request, match ->
        val record = healthRecord(request, match.groupValues[1]) ?: return@route Response(404)
        val file = request.json()
        // Only files uploaded before can be added
        if (files.none { it["_id"] == file["_id"] }) return@route Response(400)
        @Suppress("UNCHECKED_CAST")
        (record["media"] as MutableList<Any?>).add(file)
        Response(200, record)
    }
    route("PUT", "healthdata/([^/]+)/notes/([^/]+)") { request, match ->
        val record = healthRecord(request, match.groupValues[1]) ?: return@route Response(404)
        @Suppress("UNCHECKED_CAST")
        val notes = record["notes"] as MutableMap<String, Any?>
        val text = request.json()["text"] as? String ?: return@route Response(400)
        if (text.isBlank()) notes.remove(match.groupValues[2]) else notes[match.groupValues[2]] = text
        Response(200, record)
    }
    route("POST", "files") { request, _ ->
        val user = user(request) ?: return@route Response(401)
        // The part's headers name the file and its type
        val contentType = Regex("Content-Type: *([^\\r\\n]+)", RegexOption.IGNORE_CASE).find(request.body)?.groupValues?.get(1)
            ?: return@route Response(400)
        val name = Regex("filename=\"([^\"]*)\"").find(request.body)?.groupValues?.get(1)
        val content = formPart(request.bytes, "file") ?: return@route Response(400)
        val id = UUID.randomUUID().toString()
        val type = when {
            contentType.startsWith("image/") -> "photo"
            contentType.startsWith("video/") -> "video"
            contentType.startsWith("audio/") -> "audio"
            else -> return@route Response(415)
        }
        val fileUrl = "${url}files/$id"
        val file = mutableMapOf<String, Any?>(
            "_id" to id, "owner" to user["_id"], "type" to type, "name" to name, "contentType" to contentType,
            "imageUrl" to if (type == "photo") fileUrl else null, "streamUrl" to if (type == "photo") null else fileUrl,
            "downloadUrl" to fileUrl
        )
        files.add(file)
        uploads[fileUrl.removePrefix(url)] = content
        Response(200, file - "owner" - "name" - "contentType")
    }
    route("POST", "workouts/runs") { request, _ ->
        val user = user(request) ?: return@route Response(401)
        val run = request.json().toMutableMap()
        run["_id"] = UUID.randomUUID().toString()
        run["owner"] = user["_id"]
        run["createdAt"] = ZonedDateTime.now(ZoneOffset.UTC).toString()
        runs.add(run)
        Response(200, run - "owner")
    }
}

/** The user's own run through a session, by id. */
private fun ReplacementServer.instance(request: ReplacementServer.Request, id: String): MutableMap<String, Any?>? {
    val user = user(request) ?: return null
    return sessionInstances.firstOrNull { it["_id"] == id && it["owner"] == user["_id"] }
}

/** The user's own health data record, by id. */
private fun ReplacementServer.healthRecord(request: ReplacementServer.Request, id: String): MutableMap<String, Any?>? {
    val user = user(request) ?: return null
    return healthData.firstOrNull { it["_id"] == id && it["owner"] == user["_id"] }
}
