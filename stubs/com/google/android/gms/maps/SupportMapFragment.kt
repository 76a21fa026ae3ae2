// Stand-in for the Maps SDK's SupportMapFragment (Play services is a host these machines lack): a
// fragment showing a MapView.
package com.google.android.gms.maps

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

class SupportMapFragment : Fragment() {
    private var mapView: MapView? = null
    private val pending = mutableListOf<OnMapReadyCallback>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        MapView(inflater.context).also { view ->
            mapView = view
            pending.forEach(view::getMapAsync)
            pending.clear()
        }

    fun getMapAsync(callback: OnMapReadyCallback) {
        mapView?.getMapAsync(callback) ?: pending.add(callback)
    }
}
