// Stand-in for Google Play services' fused location client (Play services is a host these machines
// lack): it hands on to Android's LocationManager, asking the GPS provider for fixes.
package com.google.android.gms.location

import android.annotation.SuppressLint
import android.content.Context
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper

class FusedLocationProviderClient(context: Context) {
    private val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    private val listeners = HashMap<LocationCallback, LocationListener>()

    /** Each fix the provider reports reaches [callback] on [looper]. */
    @SuppressLint("MissingPermission")
    fun requestLocationUpdates(request: LocationRequest, callback: LocationCallback, looper: Looper) {
        val listener = LocationListener { callback.onLocationResult(LocationResult(listOf(it))) }
        listeners.put(callback, listener)?.let { locationManager.removeUpdates(it) }
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, request.interval, 0f, listener, looper)
    }

    fun removeLocationUpdates(callback: LocationCallback) {
        listeners.remove(callback)?.let { locationManager.removeUpdates(it) }
    }
}
