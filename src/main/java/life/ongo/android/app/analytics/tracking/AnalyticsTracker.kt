package life.ongo.android.app.analytics.tracking

import androidx.compose.foundation.layout.AppAnalytics

/**
 * Screen views for the Java screens; they go to the app's analytics.
 */
object AnalyticsTracker {
    @JvmStatic
    fun trackScreen(screen: String, properties: Map<String, Any?>?) = AppAnalytics.trackScreen(screen, properties)
}
