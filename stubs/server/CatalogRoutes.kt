// Stand-in for the app's server (see ReplacementServer): the catalog endpoints of api.CatalogApi.
package server

import server.ReplacementServer.Response

fun ReplacementServer.catalogRoutes() {
    route("GET", "catalog") { request, _ ->
        val search = request.query["search"]?.takeIf { it.isNotBlank() }
        val tags = request.query["tags"]?.split(',')?.filter { it.isNotBlank() }
        Response(200, catalogItems.filter { item ->
            (search == null || listOf(item["title"], item["subtitle"]).any { (it as? String)?.contains(search, true) == true }) &&
                (tags == null || item["tagId"] in tags)
        })
    }
    route("GET", "catalog/tags") { _, _ -> Response(200, catalogTags) }
    route("GET", "catalog/tracks/([^/]+)") { request, match ->
        val expert = request.query["expert"] == "true"
        val track = tracks.firstOrNull { it["_id"] == match.groupValues[1] && (it["expert"] == true) == expert }
            ?: return@route Response(404)
        Response(200, withSessions(track))
    }
    route("GET", "catalog/sessions/([^/]+)") { _, match ->
        sessions.firstOrNull { it["_id"] == match.groupValues[1] }?.let { Response(200, it) } ?: Response(404)
    }
    route("GET", "catalog/tracks/([^/]+)/share") { _, match ->
        val id = match.groupValues[1]
        if (tracks.none { it["_id"] == id }) Response(404) else Response(200, mapOf("url" to "${url}share/tracks/$id"))
    }
    route("GET", "catalog/sessions/([^/]+)/share") { _, match ->
        val id = match.groupValues[1]
        if (sessions.none { it["_id"] == id }) Response(404) else Response(200, mapOf("url" to "${url}share/sessions/$id"))
    }
    route("GET", "catalog/preview-tracks") { request, _ ->
        val skip = request.query["skip"]?.toIntOrNull() ?: 0
        val limit = request.query["limit"]?.toIntOrNull() ?: 20
        val search = request.query["search"]?.takeIf { it.isNotBlank() }
        val page = tracks.filter { it["expert"] == true && (search == null || (it["title"] as? String)?.contains(search, true) == true) }
            .drop(skip).take(limit)
        Response(200, page.map {
            mapOf("_id" to it["_id"], "type" to "Program", "title" to it["title"], "coverImage" to it["coverImage"],
                "isPremium" to (it["isPremium"] ?: false))
        })
    }
}

/** A program as the app reads it: its session ids replaced by the sessions. */
private fun ReplacementServer.withSessions(track: Map<String, Any?>): Map<String, Any?> {
    val ids = (track["sessions"] as? List<*>).orEmpty()
    return track - "expert" + ("sessions" to ids.mapNotNull { id -> sessions.firstOrNull { it["_id"] == id } })
}
