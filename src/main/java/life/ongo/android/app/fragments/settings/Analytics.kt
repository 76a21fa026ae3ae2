package life.ongo.android.app.fragments.settings

import androidx.compose.foundation.layout.r_2

/**
 * The settings screens' events and screen views; they go to the app's analytics.
 */
object Analytics {
    fun trackEvent(event: String, properties: Map<String, Any?>?) = r_2.P(event, properties)

    fun trackScreen(screen: String, properties: Map<String, Any?>?) = r_2.Q(screen, properties)
}
