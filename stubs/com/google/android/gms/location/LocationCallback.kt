// Stand-in for Google Play services' location callback: receives the fixes of a request.
package com.google.android.gms.location

import android.location.Location

abstract class LocationCallback {
    open fun onLocationResult(result: LocationResult) {}
}

/** The fixes delivered at once, oldest first. */
class LocationResult(val locations: List<Location>)
