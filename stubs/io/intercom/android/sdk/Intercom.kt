// Stand-in for the Intercom messaging SDK (not usable here): no messenger service is reached;
// the client keeps the settings it is given.
package io.intercom.android.sdk

import android.app.Application

class Intercom private constructor() {
    enum class Visibility {
        GONE,
        VISIBLE
    }

    var inAppMessages = Visibility.VISIBLE
    var launcher = Visibility.VISIBLE
    var padding = 0

    fun setInAppMessageVisibility(visibility: Visibility) {
        inAppMessages = visibility
    }

    fun setLauncherVisibility(visibility: Visibility) {
        launcher = visibility
    }

    fun setBottomPadding(padding: Int) {
        this.padding = padding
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
