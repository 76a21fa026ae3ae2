// Stand-in for Google Play services' location request: how often fixes are wanted.
package com.google.android.gms.location

class LocationRequest private constructor() {
    var interval = 60_000L
        private set

    fun setInterval(millis: Long) = apply { interval = millis }

    // Fixes come from the GPS provider, whatever the priority
    fun setPriority(priority: Int) = this

    companion object {
        const val PRIORITY_HIGH_ACCURACY = 100

        @JvmStatic
        fun create() = LocationRequest()
    }
}
