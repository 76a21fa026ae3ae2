/*
 * Robolectric tests drive the run tracker end to end. RunTrackerActivity is started from a
 * session's run page or from a given intent, and the OGRunTrackerService it asked for is created
 * by hand from the recorded service intent. Location fixes are fed through the shadow
 * LocationManager. The fields session, launch, tracker, service and fixTime are set by start() and
 * fix(), so start() must run before any helper that reads the tracker or the service. Results are
 * checked in screen text, GoogleMap markers and polylines, preferences, Room table row counts and
 * server requests. start() and click() are internal so other tests can drive a run through an
 * instance of this class.
 */
package life.ongo.android.app.fragments.run_tracker

import android.Manifest
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.Parcel
import android.widget.NumberPicker
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.di.AppComponent
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.running.android.R
import life.ongo.android.app.OGApplication
import life.ongo.android.app.ServerApplication
import life.ongo.android.app.ServerApplication.Companion.idleUntil
import life.ongo.android.app.activities.OGActivity
import life.ongo.android.app.activities.RunTrackerActivity
import life.ongo.android.app.activities.SessionActivity
import life.ongo.android.app.adapters.profile.holder.ProfileTimelineDataWorkoutRunViewHolder
import life.ongo.android.app.fragments.session.SessionPlayerTest.Companion.element
import life.ongo.android.app.fragments.session.SessionPlayerTest.Companion.page
import life.ongo.android.app.fragments.session.SessionPlayerTest.Companion.play
import life.ongo.android.app.fragments.session.SessionPlayerTest.Companion.player
import life.ongo.android.app.fragments.session.SessionPlayerTest.Companion.settle
import life.ongo.android.app.managers.RunTrackerState
import life.ongo.android.app.models.local.RunSummary
import life.ongo.android.app.room.OGDatabase
import life.ongo.android.app.services.android.OGRunTrackerService
import life.ongo.android.app.utils.UnitMeasurementSystem
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import prefs.IPref
import prefs.PrefsUtil
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = ServerApplication::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class RunTrackerTest {
    /**
     * The session activity that launched the tracker. It later receives the tracker's result.
     */
    private lateinit var session: SessionActivity
    /**
     * The intent the session started the tracker with. It is needed to hand the result back to the
     * right request.
     */
    private lateinit var launch: Intent
    private lateinit var tracker: RunTrackerActivity
    private lateinit var service: ServiceController<OGRunTrackerService>
    private lateinit var user: Map<String, Any?>
    /**
     * Fix time in milliseconds. JUnit creates a fresh instance for each test, so it starts at zero
     * each time.
     */
    private var fixTime = 0L

    @Before
    fun signIn() {
        // A fresh email for each test, so runs stored on the server belong to this test's user
        // alone.
        user = ServerApplication.signInNextStart("runner${System.nanoTime()}@example.com")
        RuntimeEnvironment.getApplication()
        // Metric by default. The treadmill test switches to imperial before starting.
        PrefsUtil().setUnitMeasurementSystem(UnitMeasurementSystem.Metric)
    }

    @Test
    fun anOutdoorRunFollowsTheFixesToItsSummaryAndIsStoredWithItsRoute() {
        start()
        click(R.id.firstModeButton)
        val run = screen() as RunTrackerMapFragment
        // This calls the private mapOf below, not the standard library function: in Kotlin a
        // member function wins over a top-level function with the same call shape.
        val map = mapOf(run.childFragmentManager.findFragmentById(R.id.runTrackerMapViewFragment) as SupportMapFragment)

        click(R.id.resumeButton)
        fix(52.0, 13.0)
        // 0.0009 degrees of latitude is about 0.0009 × 111 km ≈ 0.1 km, which shows as "0.10".
        fix(52.0009, 13.0)
        assertTrue(idleUntil { text(R.id.elapsedText) != "00:00" })
        assertEquals("0.10", text(R.id.distanceText))
        assertEquals("Kilometers", text(R.id.unitLabelText))
        assertTrue(text(R.id.paceText).matches(Regex("\\d+:\\d\\d")))
        assertEquals(1, map.markers.size)
        // One marker for the run so far, and a polyline made of the two fixes.
        assertEquals(2, map.polylines.last().points.size)

        click(R.id.pauseButton)
        // Pausing switches the flipper to its first child. Compare child 1 while running in the
        // resumed-run test.
        assertEquals(0, run.binding.runTrackerFlipper.displayedChild)
        click(R.id.lockButton)
        assertTrue(RunTrackerState.isLocked)
        click(R.id.muteButton)
        assertFalse(prefs().fetch(PrefRunTrackerUser::class.java)!!.audioEnabled)
        // A fix taken while paused must add no distance, yet the location button still centres the
        // camera on it.
        fix(52.5, 13.0)
        assertEquals("0.10", text(R.id.distanceText))
        click(R.id.locationButton)
        assertTrue(map.isMyLocationEnabled)
        assertEquals(52.5, map.camera.target.latitude, 1e-9)

        click(R.id.resumeButton)
        fix(52.0018, 13.0)
        fix(52.0027, 13.0)
        // The expected 0.20 counts only the step from 52.0018 to 52.0027. Neither the paused fix
        // nor the jump back from it adds distance.
        assertEquals("0.20", text(R.id.distanceText))

        click(R.id.stopButton)
        assertTrue(screen() is RunSummaryFragment)
        assertTrue(text(R.id.runSummaryDistanceText).startsWith("0.20"))
        val summaryMap = mapOf(tracker.findViewById<MapView>(R.id.runSummaryMap))
        // Two polylines of two points each, one for each stretch run between resume and pause or
        // stop.
        assertEquals(listOf(2, 2), summaryMap.polylines.map { it.points.size })
        // Four metric rows, which matches the four fixes taken while the run was active.
        assertTrue(idleUntil { stored("workoutmetric") == 4 })
        assertTrue(idleUntil { "POST workouts/runs" in ServerApplication.server.requests })
    }

    @Test
    fun aTreadmillRunIsEnteredSavedAndSummedUpInMiles() {
        PrefsUtil().setUnitMeasurementSystem(UnitMeasurementSystem.Imperial)
        start()
        assertEquals("Miles", text(R.id.distanceUnitLabel))
        click(R.id.secondModeButton)
        assertTrue(screen() is RunTrackerTreadmillFragment)

        // Advances the main looper's clock four seconds so timed work on the treadmill screen runs
        // before its flipper is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        val treadmill = screen() as RunTrackerTreadmillFragment
        assertTrue(idleUntil { treadmill.binding.runTrackerTreadmillViewFlipper.displayedChild == 1 })
        click(R.id.pauseButton)
        assertTrue(shown(R.id.resumeButton) && shown(R.id.stopButton))
        click(R.id.resumeButton)
        assertTrue(shown(R.id.pauseButton))
        click(R.id.pauseButton)
        click(R.id.stopButton)
        assertTrue(idleUntil { screen() is TreadmillInputFragment })

        click(R.id.distanceText)
        // Sets the distance to 3 and 10 hundredths, so 3.10 miles with imperial units.
        pick(R.id.distancePickerMajorSpinner, 3, R.id.distancePickerMinorSpinner, 10, R.id.distancePickerDone)
        click(R.id.paceText)
        assertTrue("Duration (min:sec)" in texts(ShadowDialog.getLatestDialog().window!!.decorView))
        // A duration of 31:00 gives a pace of 31 min / 3.10 mi = 10:00 per mile, and 31 × 60 =
        // 1860 seconds sent to the server.
        pick(R.id.durationPickerMinSpinner, 31, R.id.durationPickerSecSpinner, 0, R.id.durationPickerDone)
        click(R.id.doneButton)

        assertTrue(screen() is RunSummaryFragment)
        assertEquals("31:00", text(R.id.runSummaryTimeText))
        assertEquals("3.10 mi", text(R.id.runSummaryDistanceText))
        assertEquals("10:00", text(R.id.runSummaryPaceText))
        assertTrue(idleUntil { ServerApplication.server.runs.any { it["type"] == "Treadmill" && it["duration"] == 1860.0 } })
        // 3.10 mi × 1609.344 m per mile ≈ 4988.97 m, so the server stores the distance in meters.
        assertEquals(4988.97, ServerApplication.server.runs.last()["distance"] as Double, 0.01)
        assertTrue(idleUntil { stored("workoutdata") >= 1 })
        click(R.id.runSummaryDoneButton)
        // The finished run moves the session on
        shadowOf(session).receiveResult(launch, shadowOf(tracker).resultCode, shadowOf(tracker).resultIntent)
        // settle waits until the session player has moved to its second page.
        assertTrue(settle { session.player().viewPager.currentItem == 1 })
    }

    @Test
    fun aRunLeftMidWayIsOfferedAtTheNextStartAndContinued() {
        start()
        click(R.id.firstModeButton)
        click(R.id.resumeButton)
        fix(52.0, 13.0)
        fix(52.0009, 13.0)
        // Simulates the app's task being swiped away. The service then saves the run in progress
        // to a file, which must outlive the service's destruction.
        service.get().onTaskRemoved(null)
        idle()
        service.destroy()
        assertTrue(File(tracker.filesDir, "run_tracker/runTrackerSavedWorkout").exists())

        // The next start of the main activity finds the saved run and offers to continue it in a
        // dialog.
        val main = Robolectric.buildActivity(OGActivity::class.java).setup().get()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        // The tracker intent the main activity started is passed to start(), so no session is
        // played this time.
        start(shadowOf(main).nextStartedActivity)
        assertTrue(screen() is RunTrackerMapFragment)
        fix(52.0018, 13.0)
        // Continuing from the saved 0.10, one more 0.0009-degree step brings the total to 0.20.
        // Flipper child 1 shows the run is active, not paused.
        assertEquals("0.20", text(R.id.distanceText))
        assertEquals(1, (screen() as RunTrackerMapFragment).binding.runTrackerFlipper.displayedChild)
        click(R.id.stopButton)
        assertTrue(screen() is RunSummaryFragment)
        // Stopping the continued run removes the saved file, so it will not be offered again.
        assertFalse(File(tracker.filesDir, "run_tracker/runTrackerSavedWorkout").exists())
    }

    @Test
    fun theTrackersRunAndLocationGoOnlyToTheAppAndItTakesOrdersOnlyFromIt() {
        start()
        click(R.id.firstModeButton)
        click(R.id.resumeButton)
        fix(52.0, 13.0)
        click(R.id.locationButton)
        val app = RuntimeEnvironment.getApplication()
        val actions = setOf("com.running.android.RUN_TRACKER_LOCATION_UPDATE", "com.running.android.RUN_TRACKER_PRESENTER_UPDATE")
        val sent = shadowOf(app).broadcastIntents.filter { it.action in actions }
        // Both tracker broadcasts must have been sent, and each must be limited to the app's own
        // package.
        assertEquals(actions, sent.map { it.action }.toSet())
        assertTrue(sent.all { it.`package` == app.packageName })
        // Matching on the class-name prefix also catches receivers that are nested classes of the
        // service. Each one must be registered as not exported.
        val receivers = shadowOf(app).registeredReceivers.filter { it.broadcastReceiver.javaClass.name.startsWith(OGRunTrackerService::class.java.name) }
        assertTrue(receivers.isNotEmpty() && receivers.all { it.flags and Context.RECEIVER_NOT_EXPORTED != 0 })
    }

    @Test
    fun aRunSummaryWithItsCameraCrossesAParcel() {
        val start = MarkerOptions().position(LatLng(52.0, 13.0))
        val summary = RunSummary(start, null, null, 40.0, 5.0, listOf(30.0, 40.0), CameraUpdateFactory.newLatLngZoom(LatLng(52.0, 13.0), 15f))
        val parcel = Parcel.obtain()
        parcel.writeParcelable(summary, 0)
        parcel.setDataPosition(0)
        // Reading back uses RunSummary's class loader so the Parcelable can be found.
        val copy = parcel.readParcelable<RunSummary>(RunSummary::class.java.classLoader)!!
        // Writes the copy into a fresh Parcel. Identical bytes mean every field, the camera update
        // included, survived the round trip.
        assertArrayEquals(parcel.marshall(), Parcel.obtain().run { writeParcelable(copy, 0); marshall() })
    }

    @Test
    fun theProfilesRunCardDrawsTheRunsRoute() {
        // A stored run of the test's user with a two-point route, which the profile timeline
        // should draw on its card.
        ServerApplication.server.runs.add(mutableMapOf(
            "_id" to "run-1", "owner" to user["_id"], "type" to "Running", "duration" to 600.0, "distance" to 200.0,
            "createdAt" to "2026-12-01T08:00:00Z",
            "locations" to listOf(mapOf("lat" to 52.0, "lng" to 13.0), mapOf("lat" to 52.001, "lng" to 13.001))
        ))
        val main = Robolectric.buildActivity(OGActivity::class.java).setup().get()
        // The bottom navigation only exists once the main layout is inflated, so the test waits
        // for it before switching to the profile.
        assertTrue(idleUntil { main.findViewById<BottomNavigationView>(R.id.bottom_navigation) != null })
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.profileFragment

        var card: ProfileTimelineDataWorkoutRunViewHolder? = null
        assertTrue(idleUntil {
            val list = main.findViewById<RecyclerView>(R.id.recyclerView)
            // Scans only the attached children of the list, so the run card has to be laid out on
            // screen to be found.
            card = list?.let { (0 until it.childCount).map { i -> it.getChildViewHolder(it.getChildAt(i)) } }
                ?.filterIsInstance<ProfileTimelineDataWorkoutRunViewHolder>()?.firstOrNull()
            card != null
        })
        val map = mapOf(card!!.binding.profileTimelineRunDataMap)
        assertTrue(idleUntil { map.polylines.isNotEmpty() })
        // Exactly one polyline through the two stored locations, and two markers.
        assertEquals(2, map.polylines.single().points.size)
        assertEquals(2, map.markers.size)
    }

    /** Starts the tracker from [intent], or as the app does: from a session's run page, by its Start run. */
    internal fun start(intent: Intent? = null) {
        // Fine location is granted up front so the tracker can request fixes without a permission
        // prompt.
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        if (intent == null) {
            // Without an intent, a session with a single run-tracker element is played and its
            // Start run is tapped, just as the app would do.
            session = play("run", element("run", "og.runTracker", "Easy run")).get()
            session.player().page(0).findViewById<android.view.View>(R.id.sessionRunTrackerStart).performClick()
            launch = shadowOf(session).nextStartedActivityForResult.intent
        }
        tracker = Robolectric.buildActivity(RunTrackerActivity::class.java, intent ?: launch).setup().get()
        // Pulls started services until the tracker's own. first throws if none was started,
        // because the sequence ends at the first null.
        val serviceIntent = generateSequence { shadowOf(app).nextStartedService }
            .first { it.component?.className == OGRunTrackerService::class.java.name }
        // Robolectric does not run services by itself. The service is created and given a start
        // command with flags 0 and start id 1.
        service = Robolectric.buildService(OGRunTrackerService::class.java, serviceIntent).create().startCommand(0, 1)
        idle()
    }

    private fun screen(): Fragment =
        tracker.supportFragmentManager.findFragmentById(R.id.run_tracker_nav_host)!!.childFragmentManager.primaryNavigationFragment!!

    internal fun click(id: Int) {
        tracker.findViewById<android.view.View>(id).performClick()
        // Idles after each click so its effects have landed before the caller asserts.
        idle()
    }

    private fun text(id: Int) = tracker.findViewById<TextView>(id).text.toString()

    private fun shown(id: Int) = tracker.findViewById<android.view.View>(id).isShown

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Collects the text of every TextView under the view, depth first. Other leaf views contribute
     * nothing.
     */
    private fun texts(view: android.view.View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** A fix from Android's location service, each a while after the one before. */
    private fun fix(lat: Double, lng: Double) {
        // Each fix is ten seconds after the last. Elapsed realtime is the same time in
        // nanoseconds: the second fix has time 20_000 ms and 20_000_000_000 ns.
        fixTime += 10_000
        val location = Location(LocationManager.GPS_PROVIDER).apply {
            latitude = lat
            longitude = lng
            time = fixTime
            elapsedRealtimeNanos = fixTime * 1_000_000
        }
        // The fix goes through the shadow LocationManager to whatever listeners the tracker
        // registered, and the idle delivers it.
        shadowOf(tracker.getSystemService(LocationManager::class.java)).simulateLocation(location)
        idle()
    }

    /**
     * getMapAsync hands the map to a callback on the main looper. Idling runs that callback, and
     * the !! fails if no map arrived or the view was of another type.
     */
    private fun mapOf(view: Any): GoogleMap {
        var map: GoogleMap? = null
        when (view) {
            is SupportMapFragment -> view.getMapAsync { map = it }
            is MapView -> view.getMapAsync { map = it }
        }
        idle()
        return map!!
    }

    /** Sets the two pickers of the open picker dialog, then taps Done. */
    private fun pick(majorId: Int, major: Int, minorId: Int, minor: Int, doneId: Int) {
        // Works on the dialog opened last, which the preceding click is expected to have shown.
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<NumberPicker>(majorId).value = major
        dialog.findViewById<NumberPicker>(minorId).value = minor
        dialog.findViewById<android.view.View>(doneId).performClick()
        idle()
    }

    private fun prefs(): IPref = (OGApplication.ogComponent as AppComponent).prefProvider.get()

    private fun stored(table: String): Int {
        val database = (OGApplication.ogComponent as AppComponent).databaseProvider.get() as OGDatabase
        // Counts the rows of the named table with raw SQL on the app's own Room database.
        return database.openHelper.readableDatabase.query("SELECT COUNT(*) FROM $table").use { it.moveToFirst(); it.getInt(0) }
    }
}
