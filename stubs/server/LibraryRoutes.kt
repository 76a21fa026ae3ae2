// Stand-in for the app's server (see ReplacementServer): the home endpoints of api.HomeApi (the
// catalog's are in CatalogRoutes.kt) and the session media files.
package server

import server.ReplacementServer.Response

fun ReplacementServer.libraryRoutes() {
    // Only the card types asked for are sent
    route("POST", "home/cards") { request, _ ->
        user(request) ?: return@route Response(401)
        val types = (request.json()["types"] as? List<*>).orEmpty()
        val featuredProgram = homeFeaturedProgram?.takeIf { "og.home.card.featured-program" in types }
        val links = homeLinks.takeIf { "og.home.card.link" in types && it.isNotEmpty() }
            ?.let { mapOf("items" to it, "itemCount" to it.size) }
        Response(200, mapOf("featuredProgram" to featuredProgram, "links" to links, "notifications" to homeNotifications.takeIf { it.isNotEmpty() }))
    }
    // The audio and video of the sessions, as their elements' resource files name them
    route("GET", "media/(.+)") { _, match -> media[match.groupValues[1]]?.let { Response(200, it) } ?: Response(404) }
}
