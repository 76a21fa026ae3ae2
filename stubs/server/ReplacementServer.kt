// Stand-in for the app's server, which can't be had: a small HTTP server on 127.0.0.1 with an
// in-memory store, answering the endpoints that the app's Retrofit interfaces (package api) declare.
package server

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

class ReplacementServer {
    class Request(val method: String, val path: String, val query: Map<String, String>, val body: String, val userId: String?, val bytes: ByteArray = body.toByteArray()) {
        private val adapter = moshi.adapter<Map<String, Any?>>(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java))

        fun json(): Map<String, Any?> = if (body.isBlank()) emptyMap() else adapter.fromJson(body) ?: emptyMap()
    }

    class Response(val code: Int, val body: Any? = null)

    // Accounts: "_id", "email", "password" and the user's fields; tokens name their account
    val users = mutableListOf<MutableMap<String, Any?>>()
    // Every request answered, as "METHOD path"
    val requests: MutableList<String> = CopyOnWriteArrayList()
    val tokens = mutableMapOf<String, String>()
    var maintenance: Map<String, Any?> = mapOf("mode" to "none", "message" to null)
    var macroCalculatorUrl: String? = null

    private val routes = mutableListOf<Triple<String, Regex, (Request, MatchResult) -> Response>>()
    private lateinit var http: HttpServer

    val port: Int
        get() = http.address.port

    val url: String
        get() = "http://127.0.0.1:$port/"

    // Users with a running subscription; plans on offer ("productId", "badge")
    val subscriptions = mutableSetOf<String>()
    val plans = mutableListOf<Map<String, Any?>>()
    val passwordResets = mutableListOf<String>()

    // Subscriptions bought outside the app (user id -> "provider", "actionUrl"); cancellation surveys by requestId
    val subscriptionPlans = mutableMapOf<String, Map<String, Any?>>()
    val cancellationSurveys = mutableMapOf<String, Map<String, Any?>>()
    // Posts, questions, replies, likes, reports, blocks and communities (CommunityRoutes.kt)
    val community = CommunityStore()

    // The catalog: library rows and tags, programs ("sessions": session ids, "expert") and sessions with their elements
    val catalogItems = mutableListOf<MutableMap<String, Any?>>()
    val catalogTags = mutableListOf<Map<String, Any?>>()
    val tracks = mutableListOf<MutableMap<String, Any?>>()
    val sessions = mutableListOf<MutableMap<String, Any?>>()
    // Runs through sessions ("sessionId", "owner", "variables", "completed"), the health data they write, uploads and recorded runs
    val sessionInstances = mutableListOf<MutableMap<String, Any?>>()
    val healthData = mutableListOf<MutableMap<String, Any?>>()
    val files = mutableListOf<MutableMap<String, Any?>>()
    val runs = mutableListOf<MutableMap<String, Any?>>()
    // Uploaded files (profile photos, session summaries' and community posts' media) by the path they are served at
    val uploads = mutableMapOf<String, ByteArray>()
    // Home: the featured program card ("items": its sessions' "objectId", "isPremium") and the link items ("_id", "content")
    var homeFeaturedProgram: Map<String, Any?>? = null
    val homeLinks = mutableListOf<Map<String, Any?>>()
    // Home notifications, shaped as the link items
    val homeNotifications = mutableListOf<Map<String, Any?>>()
    // Session media files by name (LibraryRoutes.kt)
    val media = mutableMapOf<String, ByteArray>()
    // Feature-flag variables the flag service answers (key -> value); a key not here keeps the app's default
    val featureFlags = mutableMapOf<String, Any?>()

    init {
        route("POST", "auth/login") { request, _ ->
            val body = request.json()
            val user = users.firstOrNull { it["email"] == body["email"] && it["password"] != null && it["password"] == body["password"] }
                ?: return@route Response(401)
            Response(200, mapOf("token" to newToken(user), "user" to public(user)))
        }
        route("POST", "auth/signup") { request, _ ->
            val body = request.json()
            val email = body["email"] as? String ?: return@route Response(400)
            if (users.any { it["email"] == email }) return@route Response(409)
            val user = addUser(email, body["password"] as? String, body["firstName"] as? String ?: "", body["lastName"] as? String ?: "")
            Response(200, mapOf("token" to newToken(user), "user" to public(user)))
        }
        route("POST", "auth/guest") { _, _ ->
            val user = mutableMapOf<String, Any?>("_id" to UUID.randomUUID().toString(), "role" to "guest")
            users.add(user)
            Response(200, mapOf("token" to newToken(user), "user" to public(user)))
        }
        route("GET", "auth/email-available") { request, _ ->
            Response(200, mapOf("available" to users.none { it["email"] == request.query["email"] }))
        }
        route("POST", "auth/reset-password") { request, _ ->
            val email = request.json()["email"] as? String
            if (users.none { it["email"] == email }) return@route Response(404)
            passwordResets.add(email!!)
            Response(200)
        }
        route("PUT", "auth/password") { request, _ ->
            val user = user(request) ?: return@route Response(401)
            val body = request.json()
            if (user["password"] != body["currentPassword"]) return@route Response(401)
            user["password"] = body["newPassword"]
            Response(200)
        }
        route("POST", "auth/password") { request, _ ->
            val user = user(request) ?: return@route Response(401)
            if (user["password"] != null) return@route Response(409)
            user["password"] = request.json()["password"]
            Response(200)
        }
        route("GET", "payments/subscription") { request, _ ->
            val user = user(request) ?: return@route Response(401)
            Response(200, mapOf("active" to (user["_id"] in subscriptions)))
        }
        route("GET", "payments/plans") { _, _ -> Response(200, plans) }
        route("POST", "payments/receipts") { request, _ ->
            val user = user(request) ?: return@route Response(401)
            val body = request.json()
            if (plans.none { it["productId"] == body["productId"] } || (body["purchaseToken"] as? String).isNullOrEmpty()) {
                return@route Response(400)
            }
            subscriptions.add(user["_id"] as String)
            Response(200, mapOf("active" to true))
        }
        route("POST", "auth/refresh") { request, _ ->
            val user = user(request) ?: return@route Response(401)
            Response(200, mapOf("token" to newToken(user), "user" to public(user)))
        }
        route("GET", "auth/me") { request, _ -> user(request)?.let { Response(200, public(it)) } ?: Response(401) }
        route("GET", "auth/migration") { request, _ ->
            val user = user(request) ?: return@route Response(401)
            Response(200, mapOf("needsMigration" to (user["password"] == null)))
        }
        route("PUT", "sync/user") { request, _ -> update(request) }
        route("PUT", "users/me") { request, _ -> update(request) }
        route("GET", "config/maintenance") { _, _ -> Response(200, maintenance) }
        route("GET", "home/macro-calculator") { request, _ ->
            if (user(request) == null) Response(401) else Response(200, mapOf("url" to macroCalculatorUrl))
        }
    }

    init {
        catalogRoutes()
        libraryRoutes()
        profileRoutes()
        communityRoutes()
        sessionRoutes()
        subscriptionRoutes()
        // The DevCycle stand-in's service: every variable set for the user asked about
        route("GET", "v1/variables") { request, _ ->
            if (request.query["user_id"].isNullOrEmpty()) Response(400) else Response(200, featureFlags)
        }
    }

    fun route(method: String, path: String, handler: (Request, MatchResult) -> Response) {
        routes.add(Triple(method, Regex(path), handler))
    }

    /** A new account, as sign-up makes it; returns the account. */
    fun addUser(email: String, password: String?, firstName: String, lastName: String): MutableMap<String, Any?> {
        val user = mutableMapOf<String, Any?>(
            "_id" to UUID.randomUUID().toString(), "email" to email, "password" to password,
            "firstName" to firstName, "lastName" to lastName
        )
        users.add(user)
        return user
    }

    fun newToken(user: Map<String, Any?>): String {
        val token = UUID.randomUUID().toString()
        tokens[token] = user["_id"] as String
        return token
    }

    fun user(request: Request): MutableMap<String, Any?>? = users.firstOrNull { it["_id"] == request.userId }

    fun public(user: Map<String, Any?>): Map<String, Any?> = user - "password"

    private fun update(request: Request): Response {
        val user = user(request) ?: return Response(401)
        user.putAll(request.json() - "_id" - "password" - "email")
        return Response(200, public(user))
    }

    fun start(port: Int = 0): ReplacementServer {
        http = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        http.createContext("/") { exchange -> handle(exchange) }
        http.start()
        return this
    }

    fun stop() {
        http.stop(0)
    }

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path.trimStart('/')
        val query = exchange.requestURI.rawQuery?.split('&')?.filter { it.isNotEmpty() }?.associate {
            val parts = it.split('=', limit = 2)
            java.net.URLDecoder.decode(parts[0], "UTF-8") to java.net.URLDecoder.decode(parts.getOrElse(1) { "" }, "UTF-8")
        } ?: emptyMap()
        val token = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")
        val bytes = exchange.requestBody.readBytes()
        val request = Request(exchange.requestMethod, path, query, bytes.toString(Charsets.UTF_8), tokens[token], bytes)
        val response = synchronized(this) {
            requests.add("${request.method} $path")
            routes.firstNotNullOfOrNull { (method, regex, handler) ->
                if (method == request.method) regex.matchEntire(path)?.let { handler(request, it) } else null
            } ?: Response(404)
        }
        // A body of bytes (a stored file) is sent as it is
        val body = response.body as? ByteArray ?: response.body?.let { moshi.adapter(Any::class.java).toJson(it).toByteArray() } ?: ByteArray(0)
        exchange.responseHeaders.add("Content-Type", if (response.body is ByteArray) "application/octet-stream" else "application/json")
        exchange.sendResponseHeaders(response.code, if (body.isEmpty()) -1 else body.size.toLong())
        if (body.isNotEmpty()) exchange.responseBody.use { it.write(body) }
        exchange.close()
    }

    companion object {
        val moshi: Moshi = Moshi.Builder().build()
    }
}
