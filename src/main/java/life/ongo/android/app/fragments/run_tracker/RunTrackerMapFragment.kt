/*
 * Shows a live run on a map. Placeholder stats are bound first, and the map arrives later through
 * onMapReady. From then on, each RunTrackerPresenter passed to onPresenterUpdate refreshes the
 * time, distance and pace texts, the control panel and the drawn route. The buttons never change
 * the run here; they send broadcasts. A separate receiver moves the camera whenever a
 * location-update broadcast carries a point. googleMap stays null until the map is ready, so every
 * map step is skipped before then.
 */
package life.ongo.android.app.fragments.run_tracker

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.RemoteException
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import life.ongo.android.app.analytics.tracking.AnalyticsTracker
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.findNavController
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.UiSettings
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.gms.maps.model.RuntimeRemoteException
import com.running.android.R
import databinding.IncludeAudioRunnerBinding
import databinding.FragmentRunTrackerBinding
import app.di.AppComponent
import app.listeners2.BundleHelper
import life.ongo.android.app.OGApplication
import life.ongo.android.app.activities.RunTrackerActivity
import life.ongo.android.app.fragments.library.FragmentClickListener
import life.ongo.android.app.managers.RunTrackerState
import life.ongo.android.app.models.api.session.OGLocationDataPoint
import life.ongo.android.app.models.local.run_tracker.RunTrackerPresenter
import life.ongo.android.app.services.android.OGRunTrackerService
import life.ongo.android.app.utils.NavigationUtil
import life.ongo.android.app.utils.TimeFormatter
import life.ongo.android.app.utils.UnitMeasurementSystem
import prefs.IPref
import java.util.Locale

class RunTrackerMapFragment : BaseRunnerTracker(), OnMapReadyCallback {

    private var presenter: RunTrackerPresenter? = null
    lateinit var binding: FragmentRunTrackerBinding
    private var mapReady: Boolean = false
    private lateinit var runTrackerStore: IPref
    private var googleMap: GoogleMap? = null
    /**
     * Checked in onRequestPermissionsResult; a result with any other request code is ignored.
     */
    private val permissionRequestCode = 1
    /**
     * The same zoom is used for every camera change, both the first jump and the later animations.
     */
    private val mapZoomLevel = 16.5f
    /**
     * Stays true until the first presenter update that has at least one location. That update
     * draws the start marker and every segment so far; later updates draw only the current
     * segment.
     */
    private var awaitingInitialRoute = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Expects the app component to be an AppComponent, and the cast throws otherwise. The
        // store holds the PrefRunTrackerUser that the mute button toggles.
        runTrackerStore = (OGApplication.ogComponent as AppComponent).prefProvider.get()
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_run_tracker, container, false)

        // The inflated layout must contain this SupportMapFragment, or the cast throws.
        // getMapAsync calls onMapReady later, so presenter updates that arrive first see a null
        // googleMap.
        val mapFragment = childFragmentManager.findFragmentById(R.id.runTrackerMapViewFragment) as SupportMapFragment
        mapFragment.getMapAsync(this)

        // Placeholders that stay until the first presenter update overwrites them.
        binding.pace = "--"
        binding.elapsed = "00:00"
        binding.distance = "0.00"
        binding.unitLabel = when (TimeFormatter.unitSystem) {
            UnitMeasurementSystem.Imperial -> "Miles"
            UnitMeasurementSystem.Metric -> "Kilometers"
        }
        binding.audioVisible = false

        binding.lockButton.setOnClickListener {
            // Sets the shared lock flag here first, then sends the update request broadcast.
            RunTrackerState.isLocked = true
            context?.let { BundleHelper.sendIntentBroadcast(INTENT_REQUEST_UPDATE, it) }
        }

        binding.resumeButton.setOnClickListener {
            context?.let { BundleHelper.sendIntentBroadcast(INTENT_REQUEST_TOGGLE, it) }
        }

        binding.muteButton.setOnClickListener {
            // Needs a stored PrefRunTrackerUser; if none is saved, the !! throws. The flipped flag
            // is written back before the update request goes out.
            val runTrackerUser = runTrackerStore.fetch<PrefRunTrackerUser>()!!
            runTrackerUser.audioEnabled = !runTrackerUser.audioEnabled
            runTrackerStore.update(runTrackerUser)
            context?.let { BundleHelper.sendIntentBroadcast(INTENT_REQUEST_UPDATE, it)}
        }

        binding.pauseButton.setOnClickListener(FragmentClickListener(this, 3))

        binding.stopButton.setOnClickListener {
            context?.let { BundleHelper.sendIntentBroadcast(INTENT_REQUEST_STOP, it) }
        }

        binding.locationButton.setOnClickListener {
            // Takes the same path as a granted permission: it turns on the location layer and
            // broadcasts a location request.
            requestUserLocation()
        }

        return binding.root
    }

    override fun registerReceivers() {
        super.registerReceivers()

        val intentFilter = IntentFilter()
        intentFilter.addAction("com.running.android.RUN_TRACKER_LOCATION_UPDATE")
        // Registered as not exported, so broadcasts from other apps do not reach locationReceiver.
        // It must stay paired with unregisterReceivers, because unregistering a receiver that was
        // never registered throws IllegalArgumentException.
        context?.let { ContextCompat.registerReceiver(it, locationReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED) }
    }

    override fun unregisterReceivers() {
        super.unregisterReceivers()

        context?.unregisterReceiver(locationReceiver)
    }

    override fun onResume() {
        super.onResume()

        AnalyticsTracker.trackScreen("run-tracker-map", null)
        // Asks for an update on every resume, not only when the screen is first shown.
        context?.let { BundleHelper.sendIntentBroadcast(INTENT_REQUEST_UPDATE, it) }
    }

    override fun onCountdownFinished() {
        // Sends the same toggle broadcast as the resume button.
        context?.let { BundleHelper.sendIntentBroadcast(INTENT_REQUEST_TOGGLE, it) }
    }

    override fun getBinding(): IncludeAudioRunnerBinding = binding.runTrackerAudioRunner

    override fun getTitleView(): AppCompatTextView = binding.runTrackerCountdownText

    /**
     * The text values are computed before any map work, so they are bound even when the early
     * return below skips the map.
     */
    override fun onPresenterUpdate(presenter: RunTrackerPresenter) {
        this.presenter = presenter

        val elapsedTime = TimeFormatter.formatElapsedTime(presenter.secondsElapsed)
        val currentDistance = TimeFormatter.convertDistance(presenter.distanceTraveled)
        val paceText = TimeFormatter.formatPace(presenter.distanceTraveled, presenter.secondsElapsed)
        var animateCamera = true

        // Checked on every update. While the my-location layer is off, requestUserLocation turns
        // it back on and sends the location request broadcast again.
        googleMap?.let {
            val locationEnabled = try {
                it.isMyLocationEnabled
            } catch (e: RemoteException) {
                throw RuntimeRemoteException(e)
            }
            if (!locationEnabled) {
                requestUserLocation()
            }
        }

        presenter?.let {
            when (it.runTrackerState) {
                RunTrackerState.Complete -> {
                    // Stops the tracking service, then navigates to the summary with this
                    // presenter as the argument.
                    val intent = Intent(context, OGRunTrackerService::class.java)
                    context?.stopService(intent)

                    val action = RunTrackerMapFragmentDirections.actionRunTrackerMapFragmentToRunSummaryFragment(it)
                    NavigationUtil.safeNavigate(findNavController(), action)
                }
                RunTrackerState.Running -> {
                    // Shows child 1 while running and child 0 in any other state that is not
                    // complete. The index is set only when it differs from the current one.
                    if (binding.runTrackerFlipper.displayedChild != 1) {
                        binding.runTrackerFlipper.displayedChild = 1
                    }
                }
                else -> {
                    if (binding.runTrackerFlipper.displayedChild != 0) {
                        binding.runTrackerFlipper.displayedChild = 0
                    }

                    // Outside Running the resume button is made visible; no branch here hides it
                    // again.
                    if (binding.resumeButton.visibility == View.GONE) {
                        binding.resumeButton.visibility = View.VISIBLE
                    }
                }
            }

            // A negative percentage means no goal panel. The goal text is set only when the
            // container first becomes visible, so a later goalDescription is not shown, while the
            // progress updates every time. A null audioVisible counts as not visible.
            if (it.goalPercentage >= 0 && binding.audioVisible != true) {
                if (binding.goalContainer.visibility == View.GONE) {
                    binding.goalContainer.visibility = View.VISIBLE
                    binding.goalText = it.goalDescription.replaceFirstChar { c -> c.titlecase(Locale.getDefault()) }
                }

                binding.goalProgress = it.goalPercentage
            }
        }

        binding.elapsed = elapsedTime
        // Formats to two decimals in the default locale: 3.456 becomes "3.46", or "3,46" where a
        // comma is the decimal separator.
        binding.distance = String.format("%.2f", currentDistance)
        binding.pace = paceText

        // Update map and route
        googleMap?.let { map ->
            if (awaitingInitialRoute) {
                // Uses the first point of the first finished segment, or the first point of the
                // current segment when no segment is finished yet.
                val firstPoint = presenter.locationSegments.firstOrNull()?.firstOrNull()
                    ?: presenter.currentSegmentLocations.firstOrNull()

                // This return leaves onPresenterUpdate itself. With no points yet, the camera does
                // not move and awaitingInitialRoute stays true for the next update.
                if (firstPoint == null) return

                val startPosition = MarkerOptions().apply {
                    position(firstPoint.toLatLng()
                        ?: throw IllegalArgumentException("latlng cannot be null - a position is required."))
                    title(getString(R.string.run_tracker_start))
                    icon(BitmapDescriptorFactory.fromResource(R.drawable.map_pin_start))
                    anchor(0.5f, 0.5f)
                }

                map.addMarker(startPosition)

                // Each finished segment and the current one get their own polyline, so the gaps
                // between segments are not joined.
                presenter.locationSegments.forEach { drawRouteSegment(it) }
                drawRouteSegment(presenter.currentSegmentLocations)

                awaitingInitialRoute = false
                // The first positioning jumps straight to the last point; later positionings
                // animate.
                animateCamera = false
            } else {
                // Each later update adds a new polyline for the whole current segment on top of
                // the ones already drawn. A single point cannot form a line, so it is skipped.
                if (presenter.currentSegmentLocations.size >= 2) {
                    drawRouteSegment(presenter.currentSegmentLocations)
                }
            }

            presenter.currentSegmentLocations.lastOrNull()?.let { location ->
                moveCamera(location, animateCamera)
            }
        }
    }

    private fun drawRouteSegment(points: List<OGLocationDataPoint>) {
        val polylineOptions = PolylineOptions().apply {
            width(10f)
            zIndex(10f)
            // Needs an attached context; once the fragment is detached, the !! throws.
            color(context?.getColor(R.color.colorPrimary)!!)
        }

        points.map(OGLocationDataPoint::toLatLng).forEach {
            polylineOptions.points.add(it)
        }

        googleMap?.addPolyline(polylineOptions)
    }

    override fun onMapReady(map: GoogleMap) {
        googleMap = map

        // If locationEnabled is false, the layer is still turned on by the next presenter update,
        // through the check at the top of onPresenterUpdate.
        if (RunTrackerActivity.locationEnabled) {
            requestUserLocation()
        }
    }

    /**
     * Called for both presenter updates and location broadcasts. Any RemoteException from the map
     * is rethrown as the Maps RuntimeRemoteException.
     */
    private fun moveCamera(lastLocation: OGLocationDataPoint, animate: Boolean) {
        val position = LatLng(lastLocation.lat, lastLocation.lng)
        val cameraUpdate: CameraUpdate = try {
            CameraUpdateFactory.newLatLngZoom(position, mapZoomLevel)
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
        googleMap?.apply {
            try {
                if (animate) {
                    animateCamera(cameraUpdate)
                } else {
                    moveCamera(cameraUpdate)
                }
            } catch (e: RemoteException) {
                throw RuntimeRemoteException(e)
            }
        }
    }

    private fun requestUserLocation() {
        googleMap?.let {
            try {
                // Turns on the map's my-location layer. The Maps SDK throws a SecurityException if
                // location permission is missing.
                it.isMyLocationEnabled = true
            } catch (e: RemoteException) {
                throw RuntimeRemoteException(e)
            }
        }
        val uiSettings: UiSettings? = googleMap?.uiSettings
        if (uiSettings != null) {
            try {
                // Hides the SDK's own recenter button; the layout's locationButton covers that
                // action.
                uiSettings.isMyLocationButtonEnabled = false
            } catch (e: RemoteException) {
                throw RuntimeRemoteException(e)
            }
        }

        // Sent even when the map is not ready, so the location request does not wait for
        // onMapReady.
        context?.let { BundleHelper.sendIntentBroadcast("com.running.android.RUN_TRACKER_REQUEST_USER_LOCATION", it) }
    }

    private val locationReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Only intents that carry a lastLocation extra move the camera; all others are
            // ignored.
            intent.getParcelableExtra<OGLocationDataPoint>("lastLocation")?.let { location ->
                moveCamera(location, animate = true)
            }
        }
    }

    override fun loadAudioInfo() {
        // Keeps audioVisible false, so the goal panel condition in onPresenterUpdate can pass.
        binding.audioVisible = false
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Check which request we're responding to
        if (requestCode == permissionRequestCode) {
            // If request is cancelled, the result arrays are empty.
            if ((grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                // Only the first grant result is checked, which is the result for the first
                // permission requested.
                requestUserLocation()
            } else {
                Toast.makeText(context, getString(R.string.run_tracker_permission_denied), Toast.LENGTH_LONG).show()
            }
        }
    }
}
