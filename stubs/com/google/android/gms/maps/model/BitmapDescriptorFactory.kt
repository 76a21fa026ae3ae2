// Stand-in for the Maps SDK's marker icons: an icon is a drawable resource of the app.
package com.google.android.gms.maps.model

class BitmapDescriptor(val resourceId: Int)

object BitmapDescriptorFactory {
    @JvmStatic
    fun fromResource(resourceId: Int) = BitmapDescriptor(resourceId)
}
