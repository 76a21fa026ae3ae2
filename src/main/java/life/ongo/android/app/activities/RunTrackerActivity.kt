/*
 * On first creation the activity does three things. It asks for location permission if neither
 * fine nor coarse is granted, starts the tracking service in the foreground with all of its own
 * intent's extras, and jumps to the map or treadmill screen named by the runType extra. The static
 * locationEnabled flag is set at creation and again when the permission answer arrives; that
 * answer is also forwarded to the nav host's primary fragment. Back moves within the nav graph,
 * but on the first screen it asks for confirmation before broadcasting the quit action and
 * finishing.
 */
package life.ongo.android.app.activities

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.NavHostFragment
import com.running.android.R
import life.ongo.android.app.managers.RunTrackerRunType
import life.ongo.android.app.services.android.OGRunTrackerService

/**
 * Hosts the run tracker screens. The tracking itself runs in OGRunTrackerService, which this
 * starts with the session's run settings ("metaData"), and which keeps going while the screens are
 * closed.
 */
class RunTrackerActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_run_tracker)

        // Set before asking, so it reflects the state at start; the user's answer arrives later in
        // onRequestPermissionsResult.
        locationEnabled = hasLocationPermission()
        if (!locationEnabled) {
            // Either permission satisfies hasLocationPermission, so both are requested in one
            // prompt.
            ActivityCompat.requestPermissions(this,
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
                LOCATION_REQUEST_CODE)
        }
        // Skipped after a recreation such as a rotation, so the service is not started again and
        // no second screen is pushed over the restored back stack.
        if (savedInstanceState == null) {
            val serviceIntent = Intent(this, OGRunTrackerService::class.java)
            // Every extra is passed through, including savedWorkout and runType from
            // ResumeRunListener. With no extras, the service starts with none.
            intent.extras?.let { serviceIntent.putExtras(it) }
            // A service started this way must call startForeground promptly, or the system stops
            // it.
            ContextCompat.startForegroundService(this, serviceIntent)
            // A run under way opens on its own screen.
            when (intent.getSerializableExtra("runType") as RunTrackerRunType?) {
                // The screen is pushed over the graph's start destination, so onBackPressed finds
                // a previous entry and Back returns to that start screen.
                RunTrackerRunType.Running -> navController.navigate(R.id.runTrackerMapFragment)
                RunTrackerRunType.Treadmill -> navController.navigate(R.id.runTrackerTreadmillFragment)
                // With no runType extra, the graph's start screen stays in place.
                null -> {}
            }
        }
    }

    /**
     * Looked up on every use rather than stored. It works only after setContentView has created
     * the nav host.
     */
    private val navController
        get() = (supportFragmentManager.findFragmentById(R.id.run_tracker_nav_host) as NavHostFragment).navController

    /**
     * True when either permission is granted, so coarse location alone counts as enabled.
     */
    private fun hasLocationPermission(): Boolean =
        ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Results for any other request code go only to the superclass.
        if (requestCode == LOCATION_REQUEST_CODE) {
            locationEnabled = hasLocationPermission()
            // The map screen reacts to the same request code.
            val navHost = supportFragmentManager.findFragmentById(R.id.run_tracker_nav_host) as NavHostFragment
            // The request was made by the activity, so the result is passed on by hand to the
            // fragment shown now. If no fragment is primary, the call is skipped.
            navHost.childFragmentManager.primaryNavigationFragment
                ?.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * Leaving the first screen asks first, since the run is ended with it.
     */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        val navHost = supportFragmentManager.findFragmentById(R.id.run_tracker_nav_host) as NavHostFragment
        // When an entry lies below the current one, Back is plain navigation: from a map screen
        // pushed over the start screen, it pops back to the start screen.
        if (navHost.navController.previousBackStackEntry != null) {
            navHost.navController.popBackStack()
            return
        }
        // Reached only on the first screen of the graph, where leaving also closes the activity.
        AlertDialog.Builder(this)
            .setTitle(R.string.run_tracker_title)
            .setMessage("Quit the run tracker? The current run is not saved.")
            .setPositiveButton("Quit") { _, _ ->
                sendBroadcast(Intent("com.running.android.RUN_TRACKER_QUIT_RUN_TRACKER"))
                // Runs only when the user taps Quit, after the quit broadcast has been sent.
                finish()
            }
            .setNegativeButton("Cancel", ActivityDialogListener(0))
            .show()
    }

    /**
     * locationEnabled lives in the companion, so all instances share one value and it outlasts any
     * single activity.
     */
    companion object {
        /**
         * Matched in onRequestPermissionsResult, and the same code is passed on to the nav host's
         * fragment.
         */
        private const val LOCATION_REQUEST_CODE = 1

        /**
         * Whether the run may use the device's location.
         */
        var locationEnabled: Boolean = false
    }
}
