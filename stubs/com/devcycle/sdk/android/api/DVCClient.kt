// Stand-in for the DevCycle feature-flag SDK (not served): the variables are asked of the flag
// service for the user (GET <apiUrl>v1/variables?sdkKey=&user_id=, a JSON object of key -> value)
// off the main thread, when the client is built and when its user changes; a read answers from
// what was fetched. The system property "devcycle.apiUrl" points it at another service (here the
// replacement server). A variable the service doesn't set, or gives another type, or not fetched
// yet, or a service that can't be reached, keeps its default value.
package com.devcycle.sdk.android.api

import android.content.Context
import com.devcycle.sdk.android.model.PopulatedUser
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import kotlin.concurrent.thread

class DVCClient(
    context: Context,
    val sdkKey: String,
    var user: PopulatedUser,
    val apiUrl: String,
    eventsUrl: String
) {
    class Variable<T>(val value: T)

    // The variables fetched for the user; null until they are
    @Volatile private var variables: JSONObject? = null

    init {
        fetch()
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> variable(key: String, defaultValue: T): Variable<T> {
        val value = variables?.opt(key)
        return Variable(if (defaultValue != null && defaultValue!!::class.javaObjectType.isInstance(value)) value as T else defaultValue)
    }

    private fun fetch() {
        val user = user
        variables = null
        thread(name = "DevCycle") {
            val fetched = variables(user)
            if (this.user === user) variables = fetched
        }
    }

    private fun variables(user: PopulatedUser): JSONObject? = try {
        val base = System.getProperty("devcycle.apiUrl") ?: apiUrl
        val connection = URL("${base}v1/variables?sdkKey=${URLEncoder.encode(sdkKey, "UTF-8")}&user_id=${URLEncoder.encode(user.userId, "UTF-8")}")
            .openConnection() as HttpURLConnection
        connection.connectTimeout = 2000
        connection.readTimeout = 2000
        if (connection.responseCode == 200) JSONObject(connection.inputStream.bufferedReader().use { it.readText() }) else null
    } catch (e: Exception) {
        null
    }

    fun resetUser() {
        user = PopulatedUser()
        fetch()
    }
}
