package androidx.compose.foundation.layout

import com.appsflyer.AppsFlyerLib
import com.rudderstack.android.sdk.core.RudderClient
import com.rudderstack.android.sdk.core.RudderProperty
import com.segment.analytics.Analytics
import com.segment.analytics.Properties
import life.ongo.android.app.OGApplication

/**
 * The app's analytics: an event or screen goes to every service OGApplication switched on.
 */
object r_2 {
    // RudderStack client, set when its keys are present
    @JvmField
    var y: RudderClient? = null

    // RudderStack, Segment, AppsFlyer and Intercom switched on
    @JvmField
    var p = false
    @JvmField
    var v = false
    @JvmField
    var w = false
    @JvmField
    var x_2 = false

    @JvmStatic
    fun P(event: String, properties: Map<String, Any?>?) {
        if (p) y?.track(event, RudderProperty().putValue(properties ?: emptyMap()))
        if (v) Analytics.with(OGApplication.appContext).track(event, Properties().apply { properties?.let { putAll(it) } })
        if (w) AppsFlyerLib.getInstance().logEvent(OGApplication.appContext, event, properties ?: emptyMap())
    }

    @JvmStatic
    fun Q(screen: String, properties: Map<String, Any?>?) {
        if (p) y?.screen(screen, RudderProperty().putValue(properties ?: emptyMap()))
        if (v) Analytics.with(OGApplication.appContext).screen(screen, Properties().apply { properties?.let { putAll(it) } })
    }

    /**
     * Dagger's check that a provides method did not return null.
     */
    @JvmStatic
    fun <T> o(instance: T): T {
        return checkNotNull(instance) { "Cannot return null from a non-@Nullable @Provides method" }
    }
}
