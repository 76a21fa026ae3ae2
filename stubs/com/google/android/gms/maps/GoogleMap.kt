// Stand-in for the Maps SDK's map (Play services is a host these machines lack): it keeps the
// markers, lines and camera the app gives it and draws them on a plain background, without tiles.
package com.google.android.gms.maps

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.View
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import kotlin.math.pow

class GoogleMap internal constructor(private val view: View) {
    val markers = mutableListOf<MarkerOptions>()
    val polylines = mutableListOf<PolylineOptions>()
    var camera = CameraUpdate(LatLng(0.0, 0.0), 2f)
        private set
    var isMyLocationEnabled = false
    val uiSettings = UiSettings()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    fun addMarker(options: MarkerOptions) {
        markers.add(options)
        view.invalidate()
    }

    fun addPolyline(options: PolylineOptions) {
        polylines.add(options)
        view.invalidate()
    }

    fun moveCamera(update: CameraUpdate) {
        camera = update
        view.invalidate()
    }

    fun animateCamera(update: CameraUpdate) = moveCamera(update)

    /** Degrees are laid out flat around the camera's centre, 256 pixels for the world at zoom 0. */
    internal fun draw(canvas: Canvas) {
        canvas.drawColor(Color.rgb(0xE8, 0xEE, 0xE4))
        val scale = 256 * 2.0.pow(camera.zoom.toDouble()) / 360 * view.resources.displayMetrics.density
        fun x(point: LatLng) = (view.width / 2 + (point.longitude - camera.target.longitude) * scale).toFloat()
        fun y(point: LatLng) = (view.height / 2 - (point.latitude - camera.target.latitude) * scale).toFloat()
        paint.style = Paint.Style.STROKE
        for (line in polylines) {
            paint.color = line.color
            paint.strokeWidth = line.width
            line.points.filterNotNull().zipWithNext { a, b -> canvas.drawLine(x(a), y(a), x(b), y(b), paint) }
        }
        paint.style = Paint.Style.FILL
        paint.color = Color.rgb(0xD3, 0x2F, 0x2F)
        for (marker in markers) {
            marker.position?.let { canvas.drawCircle(x(it), y(it), 8 * view.resources.displayMetrics.density, paint) }
        }
    }
}

/** The map's own controls; the app only turns the my-location button off. */
class UiSettings {
    var isMyLocationButtonEnabled = true
}
