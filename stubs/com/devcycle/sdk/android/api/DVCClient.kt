// Stand-in for the DevCycle feature-flag SDK (not served): no flag service is reached, every
// variable has its default value.
package com.devcycle.sdk.android.api

import android.content.Context
import com.devcycle.sdk.android.model.PopulatedUser

class DVCClient(
    val context: Context,
    val sdkKey: String,
    var user: PopulatedUser,
    val apiUrl: String,
    val eventsUrl: String
) {
    class Variable<T>(val key: String, val value: T)

    fun <T> variable(key: String, defaultValue: T): Variable<T> = Variable(key, defaultValue)

    fun resetUser() {
        user = PopulatedUser()
    }
}
