// Stand-in for the app's server (see ReplacementServer): the home endpoints of api.HomeApi (the
// catalog's are in CatalogRoutes.kt).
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
        Response(200, mapOf("featuredProgram" to featuredProgram, "links" to links))
    }
}
