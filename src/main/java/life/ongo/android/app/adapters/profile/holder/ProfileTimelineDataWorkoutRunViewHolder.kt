/*
 * Holds a run-workout row whose map draws the run's route once Google Maps reports the map ready.
 * The markers, polyline and camera update are built on a background dispatcher, then added to the
 * map on the main thread. workoutData must be set before onMapReady runs. The holder checks it
 * again on the main thread, so a reused row skips an outdated run.
 */
package life.ongo.android.app.adapters.profile.holder

import android.os.RemoteException
import android.view.View
import databinding.ViewProfileTimelineDataWorkoutRunBinding
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.RuntimeRemoteException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import life.ongo.android.app.models.api.session.OGRunWorkoutData
import life.ongo.android.app.utils.RouteMapUtil

class ProfileTimelineDataWorkoutRunViewHolder(
    val binding: ViewProfileTimelineDataWorkoutRunBinding,
    val compact: Boolean
) : BaseProfileViewHolder(binding.root), OnMapReadyCallback {
    var workoutData: OGRunWorkoutData? = null
    var presenter: ProfileItemListener? = null

    companion object {
        const val defaultIndex = 0
    }

    override fun onMapReady(map: GoogleMap) {
        CoroutineScope(Dispatchers.Default).launch {
            // Captured once, so the identity check below compares against exactly the data the
            // shapes were built from. With no data, nothing is drawn.
            val data = workoutData ?: return@launch
            // Missing locations become an empty list, so the start and end points are then null.
            val locations = data.locations?.toList() ?: listOf()
            val startPoint = locations.firstOrNull()
            val endPoint = locations.lastOrNull()

            val center = RouteMapUtil.cameraUpdate(locations)

            // map markers to points to be displayed on map
            val markers = RouteMapUtil.startEndMarkers(startPoint, endPoint)
            val polylineOptions = RouteMapUtil.polyline(locations)

            val startMarkerOptions = markers.first
            val endMarkerOptions = markers.second

            // Map calls must run on the main thread, hence the switch after the background work.
            withContext(Dispatchers.Main) {
                // A row rebound meanwhile to another run draws that run instead, on its own call.
                if (data !== workoutData) return@withContext
                // When nothing can be drawn, the map view is hidden instead of showing an empty
                // map.
                if (startMarkerOptions == null && endMarkerOptions == null && polylineOptions == null && center == null) {
                    binding.profileTimelineRunDataMap.visibility = View.GONE
                } else {
                    startMarkerOptions?.let { map.addMarker(it) }
                    endMarkerOptions?.let { map.addMarker(it) }
                    polylineOptions?.let { map.addPolyline(it) }
                    try {
                        center?.let { map.moveCamera(it) }
                    } catch (e: RemoteException) {
                        // The checked RemoteException is rethrown wrapped in the Maps SDK's
                        // unchecked RuntimeRemoteException.
                        throw RuntimeRemoteException(e)
                    }
                }
            }
        }
    }
}
