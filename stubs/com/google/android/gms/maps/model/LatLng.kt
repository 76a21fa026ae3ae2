// Stand-in for the Maps SDK's LatLng (Play services is a host these machines lack): a point in degrees.
package com.google.android.gms.maps.model

data class LatLng(@JvmField val latitude: Double, @JvmField val longitude: Double)
