// Stand-in for the Maps SDK's callback that hands over a map once it can be drawn on.
package com.google.android.gms.maps

fun interface OnMapReadyCallback {
    fun onMapReady(map: GoogleMap)
}
