// Stand-in for the Maps SDK's MapView (Play services is a host these machines lack): a plain view
// that draws its GoogleMap.
package com.google.android.gms.maps

import android.content.Context
import android.graphics.Canvas
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View

class MapView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private val map = GoogleMap(this)

    fun onCreate(savedInstanceState: Bundle?) {}

    /** The map is handed over on the main thread, after the caller returns. */
    fun getMapAsync(callback: OnMapReadyCallback) {
        Handler(Looper.getMainLooper()).post { callback.onMapReady(map) }
    }

    override fun onDraw(canvas: Canvas) {
        map.draw(canvas)
    }
}
