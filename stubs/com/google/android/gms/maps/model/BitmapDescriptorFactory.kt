// Stand-in for the Maps SDK's marker icons: the plain map draws no icons, so none is kept.
package com.google.android.gms.maps.model

class BitmapDescriptor

object BitmapDescriptorFactory {
    @JvmStatic
    fun fromResource(resourceId: Int) = BitmapDescriptor()
}
