// Stand-in for the Intercom messaging SDK (not usable here): no messenger service is reached;
// the client takes the settings it is given and shows nothing.
package io.intercom.android.sdk

import android.app.Application

class Intercom private constructor() {
    enum class Visibility {
        GONE
    }

    fun setInAppMessageVisibility(visibility: Visibility) {
    }

    fun setLauncherVisibility(visibility: Visibility) {
    }

    fun setBottomPadding(padding: Int) {
    }

    fun handlePushMessage() {
    }

    fun displayMessenger() {
    }

    fun logout() {
    }

    companion object {
        private var client: Intercom? = null

        @JvmStatic
        fun initialize(application: Application, apiKey: String, appId: String) {
            client = Intercom()
        }

        @JvmStatic
        fun client(): Intercom = checkNotNull(client) { "Intercom is not initialized" }
    }
}
