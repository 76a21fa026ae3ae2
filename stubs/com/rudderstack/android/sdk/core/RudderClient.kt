// Stand-in for the RudderStack analytics SDK (not served): events are kept in memory, nothing is
// sent.
package com.rudderstack.android.sdk.core

import android.content.Context

class RudderClient private constructor(val writeKey: String, val config: RudderConfig) {
    val events = mutableListOf<Pair<String, RudderProperty>>()

    fun track(event: String, property: RudderProperty) {
        events.add(event to property)
    }

    fun screen(screen: String, property: RudderProperty) {
        events.add(screen to property)
    }

    fun reset() {
        events.clear()
    }

    companion object {
        @JvmStatic
        fun getInstance(context: Context, writeKey: String, config: RudderConfig) = RudderClient(writeKey, config)
    }
}

class RudderProperty {
    val map = mutableMapOf<String, Any?>()

    fun putValue(values: Map<String, Any?>): RudderProperty = apply { map.putAll(values) }
}

class RudderConfig(val dataPlaneUrl: String, val trackLifecycleEvents: Boolean, val recordScreenViews: Boolean) {
    class Builder {
        private var dataPlaneUrl = ""
        private var trackLifecycleEvents = false
        private var recordScreenViews = false

        fun withDataPlaneUrl(url: String) = apply { dataPlaneUrl = url }

        fun withTrackLifecycleEvents(track: Boolean) = apply { trackLifecycleEvents = track }

        fun withRecordScreenViews(record: Boolean) = apply { recordScreenViews = record }

        fun build() = RudderConfig(dataPlaneUrl, trackLifecycleEvents, recordScreenViews)
    }
}
