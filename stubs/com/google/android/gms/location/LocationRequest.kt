// Stand-in for Google Play services' location request: how often fixes are wanted.
package com.google.android.gms.location

class LocationRequest private constructor() {
    var interval = 60_000L
        private set
    var priority = PRIORITY_HIGH_ACCURACY
        private set

    fun setInterval(millis: Long) = apply { interval = millis }

    fun setPriority(priority: Int) = apply { this.priority = priority }

    companion object {
        const val PRIORITY_HIGH_ACCURACY = 100

        @JvmStatic
        fun create() = LocationRequest()
    }
}
