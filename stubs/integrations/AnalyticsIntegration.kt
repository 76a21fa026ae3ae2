// Stand-in for a Segment device-mode integration (which one is not named by the code): the
// events go to Segment only.
package integrations

import com.segment.analytics.Analytics
import com.segment.analytics.ValueMap
import com.segment.analytics.integrations.Integration

class AnalyticsIntegration : Integration<Void>() {
    companion object {
        @JvmField
        val FACTORY: Integration.Factory = object : Integration.Factory {
            override fun create(settings: ValueMap, analytics: Analytics): Integration<*> = AnalyticsIntegration()

            override fun key(): String = "Analytics"
        }
    }
}
