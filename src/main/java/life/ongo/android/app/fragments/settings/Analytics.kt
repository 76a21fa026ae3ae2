package life.ongo.android.app.fragments.settings

import androidx.compose.foundation.layout.AppAnalytics

/**
 * The settings screens' events and screen views; they go to the app's analytics.
 */
object Analytics {
    fun trackEvent(event: String, properties: Map<String, Any?>?) = AppAnalytics.trackEvent(event, properties)

    fun trackScreen(screen: String, properties: Map<String, Any?>?) = AppAnalytics.trackScreen(screen, properties)
}
