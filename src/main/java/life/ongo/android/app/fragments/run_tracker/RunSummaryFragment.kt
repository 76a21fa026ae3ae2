/*
 * Shows a finished run from the runTrackerPresenter navigation argument in the run summary layout,
 * with time, distance and pace formatted by TimeFormatter. The fragment is its own
 * OnMapReadyCallback: once the map loads, onMapReady passes the presenter's finished segments plus
 * the current one to drawRoute. ProfileRunSummaryFragment also uses drawRoute.
 */
package life.ongo.android.app.fragments.run_tracker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import app.ui.clicks.ActionClickListener
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.running.android.R
import databinding.FragmentRunSummaryBinding
import life.ongo.android.app.models.api.session.OGLocationDataPoint
import life.ongo.android.app.utils.RouteMapUtil
import life.ongo.android.app.utils.TimeFormatter

/**
 * The finished run: its route, time, distance and pace. Done closes the run tracker with RESULT_OK.
 */
class RunSummaryFragment : Fragment(), OnMapReadyCallback {

    private val navArgs: RunSummaryFragmentArgs by navArgs()
    private lateinit var binding: FragmentRunSummaryBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_run_summary, container, false)
        val presenter = navArgs.runTrackerPresenter
        binding.runSummaryTimeText.text = TimeFormatter.formatElapsed(presenter.secondsElapsed)
        binding.runSummaryDistanceText.text = TimeFormatter.formatDistance(presenter.distanceTraveled, true)
        // Pace is computed from the same distance and seconds as the two texts above, so all three
        // agree.
        binding.runSummaryPaceText.text = TimeFormatter.formatPace(presenter.distanceTraveled, presenter.secondsElapsed)
        binding.runSummaryDoneButton.setOnClickListener(ActionClickListener(this, 2))
        // A treadmill run has no route to show.
        binding.runSummaryMap.isVisible = presenter.currentSegmentLocations.isNotEmpty() || presenter.locationSegments.isNotEmpty()
        binding.runSummaryMap.onCreate(savedInstanceState)
        binding.runSummaryMap.getMapAsync(this)
        return binding.root
    }

    override fun onMapReady(map: GoogleMap) {
        val presenter = navArgs.runTrackerPresenter
        // The current segment goes last, after the finished ones; for example, two finished
        // segments plus the current one give three polylines.
        drawRoute(map, presenter.locationSegments + listOf(presenter.currentSegmentLocations), requireContext().getColor(R.color.colorPrimary))
    }

    companion object {
        /**
         * Draws a route on [map]: a line for each part between pauses, pins at its start and end,
         * and the camera over it.
         */
        fun drawRoute(map: GoogleMap, segments: List<List<OGLocationDataPoint>>, color: Int) {
            // The flattened points decide the markers and the camera, while each segment gets its
            // own line. For [[a,b],[c,d]], the pins go at a and d, the lines are a-b and c-d, and
            // no line joins b to c.
            val points = segments.flatten()
            // For an empty route, both ends are passed as null; only the markers that come back
            // non-null are added.
            val (start, end) = RouteMapUtil.startEndMarkers(points.firstOrNull(), points.lastOrNull())
            start?.let { map.addMarker(it) }
            end?.let { map.addMarker(it) }
            segments.forEach { segment -> RouteMapUtil.polyline(segment)?.let { map.addPolyline(it.width(10f).color(color)) } }
            // The camera moves only when cameraUpdate returns an update.
            RouteMapUtil.cameraUpdate(points)?.let { map.moveCamera(it) }
        }
    }
}
