// Stand-in for the RudderStack analytics SDK (not served): an analytics service can't be had here,
// so events are taken and dropped.
package com.rudderstack.android.sdk.core

import android.content.Context

class RudderClient private constructor() {
    fun track(event: String, property: RudderProperty) {
    }

    fun screen(screen: String, property: RudderProperty) {
    }

    fun reset() {
    }

    companion object {
        @JvmStatic
        fun getInstance(context: Context, writeKey: String, config: RudderConfig) = RudderClient()
    }
}

class RudderProperty {
    fun putValue(values: Map<String, Any?>): RudderProperty = this
}

class RudderConfig {
    class Builder {
        fun withDataPlaneUrl(url: String) = this

        fun withTrackLifecycleEvents(track: Boolean) = this

        fun withRecordScreenViews(record: Boolean) = this

        fun build() = RudderConfig()
    }
}
