// Stand-in for the app's server (see ReplacementServer): the subscription-cancellation endpoints of api.PaymentApi.
package server

import server.ReplacementServer.Response

fun ReplacementServer.subscriptionRoutes() {
    // A subscription bought in the app went through Play (payments/receipts); others are set in subscriptionPlans
    route("GET", "payments/subscription/plan") { request, _ ->
        val user = user(request) ?: return@route Response(401)
        val userId = user["_id"] as String
        subscriptionPlans[userId]?.let { return@route Response(200, it) }
        if (userId in subscriptions) Response(200, mapOf("provider" to "GOOGLE_PLAY", "actionUrl" to null)) else Response(404)
    }
    route("POST", "payments/subscription/cancellation-survey") { request, _ ->
        val user = user(request) ?: return@route Response(401)
        val body = request.json()
        val requestId = body["requestId"] as? String ?: return@route Response(400)
        cancellationSurveys[requestId] = body + ("userId" to user["_id"])
        Response(200)
    }
}
