/*
 * Sends analytics calls to third-party SDKs, each guarded by its own public flag. Events go to
 * RudderStack, Segment and AppsFlyer, while screens go only to RudderStack and Segment. The flags
 * and the RudderStack client are plain mutable fields, read on each call.
 */
package life.ongo.android.app.analytics.tracking

import com.appsflyer.AppsFlyerLib
import com.rudderstack.android.sdk.core.RudderClient
import com.rudderstack.android.sdk.core.RudderProperty
import com.segment.analytics.Analytics
import com.segment.analytics.Properties
import life.ongo.android.app.OGApplication

/**
 * The app's analytics: an event or screen goes to every service OGApplication switched on.
 */
object AnalyticsTracker {
    // RudderStack client, set when its keys are present
    @JvmField
    var rudderClient: RudderClient? = null

    // RudderStack, Segment, AppsFlyer and Intercom switched on
    @JvmField
    var rudderStackEnabled = false
    @JvmField
    var segmentEnabled = false
    @JvmField
    var appsFlyerEnabled = false
    @JvmField
    var intercomEnabled = false

    @JvmStatic
    fun trackEvent(event: String, properties: Map<String, Any?>?) {
        // Null properties become an empty map; when the flag is on but the client is null, the
        // event is dropped.
        if (rudderStackEnabled) rudderClient?.track(event, RudderProperty().putValue(properties ?: emptyMap()))
        // Segment receives a Properties object filled from the map when the map is present.
        if (segmentEnabled) Analytics.with(OGApplication.appContext).track(event, Properties().apply { properties?.let { putAll(it) } })
        if (appsFlyerEnabled) AppsFlyerLib.getInstance().logEvent(OGApplication.appContext, event, properties ?: emptyMap())
    }

    /**
     * Screens are not sent to AppsFlyer.
     */
    @JvmStatic
    fun trackScreen(screen: String, properties: Map<String, Any?>?) {
        if (rudderStackEnabled) rudderClient?.screen(screen, RudderProperty().putValue(properties ?: emptyMap()))
        if (segmentEnabled) Analytics.with(OGApplication.appContext).screen(screen, Properties().apply { properties?.let { putAll(it) } })
    }
}
