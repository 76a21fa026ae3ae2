// Stand-in for the Maps SDK's camera moves (Play services is a host these machines lack): a centre
// and a zoom level.
package com.google.android.gms.maps

import com.google.android.gms.maps.model.LatLng

class CameraUpdate(val target: LatLng, val zoom: Float)

object CameraUpdateFactory {
    @JvmStatic
    fun newLatLngZoom(target: LatLng, zoom: Float) = CameraUpdate(target, zoom)
}
