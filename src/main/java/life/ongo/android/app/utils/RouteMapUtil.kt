package life.ongo.android.app.utils

import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import life.ongo.android.app.models.api.session.OGLocationDataPoint

/**
 * What a run's route looks like on a map. Each part is null when the route has too few points for
 * it.
 */
object RouteMapUtil {
    private const val ROUTE_ZOOM = 14f

    /** The camera at the centre of the route's bounds. */
    @JvmStatic
    fun cameraUpdate(locations: List<OGLocationDataPoint>): CameraUpdate? {
        if (locations.isEmpty()) return null
        val bounds = LatLngBounds.builder()
        locations.forEach { point -> point.toLatLng()?.let { bounds.include(it) } }
        return CameraUpdateFactory.newLatLngZoom(bounds.build().center, ROUTE_ZOOM)
    }

    /** Markers at the start and at the end of the route. */
    @JvmStatic
    fun startEndMarkers(start: OGLocationDataPoint?, end: OGLocationDataPoint?): Pair<MarkerOptions?, MarkerOptions?> =
        Pair(
            start?.toLatLng()?.let { MarkerOptions().position(it) },
            end?.toLatLng()?.let { MarkerOptions().position(it) }
        )

    /** The route as a line; it needs two points. */
    @JvmStatic
    fun polyline(locations: List<OGLocationDataPoint>): PolylineOptions? {
        if (locations.size < 2) return null
        return PolylineOptions().addAll(locations.mapNotNull { it.toLatLng() })
    }
}
