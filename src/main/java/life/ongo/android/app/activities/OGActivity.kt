package life.ongo.android.app.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import life.ongo.android.app.analytics.tracking.AnalyticsTracker
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import androidx.navigation.ui.setupWithNavController
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.play.core.review.ReviewManagerFactory
import com.running.android.R
import app.di.AppComponent
import app.listeners.ObserverDispatcher
import io.intercom.android.sdk.Intercom
import java.io.ByteArrayOutputStream
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import life.ongo.android.app.OGApplication
import life.ongo.android.app.managers.OGCommunityManager
import life.ongo.android.app.managers.ReviewFlowListener
import life.ongo.android.app.models.local.auth.OGAuthState
import life.ongo.android.app.models.local.run_tracker.RunTrackerPresenter
import life.ongo.android.app.utils.AuthUtil
import life.ongo.android.app.utils.RunTrackerAutoSaveUtil
import life.ongo.android.app.utils.file.OGFolder
import life.ongo.android.app.viewmodels.FacebookMigrationViewModel
import life.ongo.android.app.viewmodels.MacroCalculatorViewModel
import life.ongo.android.app.viewmodels.MaintenanceModeViewModel
import logging.Logger

/**
 * Main activity of the app.
 *
 * [NavController] is used to control navigation from the default behavior to using fragments and
 * BottomNavigationView
 * [AppBarConfiguration] object is used to monitor global activity navigation changes
 * [BottomNavigationView] is used as a main interface for navigating between fragments at the top
 * level, including Home, Library, Community, and Profile
 */
class OGActivity : AppCompatActivity() {
	/*Controllers*/
	lateinit var navController: NavHostController
	lateinit var appBarConfiguration: AppBarConfiguration

	/*Shared instances*/
	lateinit var authUtil: AuthUtil
	lateinit var runTrackerAutoSaveUtil: RunTrackerAutoSaveUtil
	lateinit var maintenanceModeViewModel: MaintenanceModeViewModel
	lateinit var facebookMigrationViewModel: FacebookMigrationViewModel
	lateinit var macroCalculatorViewModel: MacroCalculatorViewModel

	/*Views*/
	private val bottomNavigationView by lazy { findViewById<BottomNavigationView>(R.id.bottom_navigation) }
	/**
	 * Each lazy lookup runs on first access and keeps that result, so none of these views may be
	 * read before setContentView in onCreate.
	 */
	private val toolbarContainer by lazy { findViewById<FrameLayout>(R.id.toolbarContainer) }
	private val toolbar by lazy { findViewById<Toolbar>(R.id.og_toolbar) }
	private val toolbarLogo by lazy { findViewById<ImageView>(R.id.og_toolbar_logo) }
	private val communityFab by lazy { findViewById<FloatingActionButton>(R.id.og_activity_community_fab) }
	private val loadingOverlay by lazy { findViewById<View>(R.id.og_activity_loading_overlay) }
	//endregion

	init {
		// launchWhenStarted runs this only once the activity reaches STARTED, which comes after
		// onCreate has assigned facebookMigrationViewModel.
		lifecycleScope.launchWhenStarted { facebookMigrationViewModel.state.collect(MigrationStateCollector(this@OGActivity)) }
	}

	//region Lifecycle
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		// These lateinit fields are read by the init collector, onResume and onStart, so they must
		// all be set here, before any of those can run.
		val appComponent = OGApplication.ogComponent as AppComponent
		authUtil = appComponent.authUtilProvider.get()
		runTrackerAutoSaveUtil = appComponent.runTrackerAutoSaveUtilProvider.get()
		maintenanceModeViewModel = appComponent.maintenanceModeViewModelProvider.get()
		facebookMigrationViewModel = appComponent.facebookMigrationViewModelProvider.get()
		macroCalculatorViewModel = appComponent.macroCalculatorViewModelProvider.get()

		setContentView(R.layout.activity_og)

		// Throws if nav_host_container is not a NavHostFragment; navController must be set before
		// setupBottomNavigation and the toolbar setup below.
		navController = (supportFragmentManager.findFragmentById(R.id.nav_host_container) as NavHostFragment).navController as NavHostController

		// Top-level destinations show no up arrow in the toolbar.
		appBarConfiguration = AppBarConfiguration(
			setOf(R.id.homeFragment, R.id.libraryFragment, R.id.communityFragment, R.id.profileFragment)
		)

		setupBottomNavigation(true)

		// Signed out, the app goes back to onboarding.
		authUtil.authState.observe(this, ObserverDispatcher(this, 4))

		val ogPrimaryColor: Int = getColor(R.color.colorPrimary)
		val gray6Color: Int = ContextCompat.getColor(this, R.color.ogGray6)
		val whiteColor: Int = ContextCompat.getColor(this, R.color.white)
		// Picks whichever of white or gray6 contrasts more with the primary color; on a tie gray6
		// is kept.
		val selectedTitleColor: Int = if (ColorUtils.calculateContrast(gray6Color, ogPrimaryColor) < ColorUtils.calculateContrast(whiteColor, ogPrimaryColor)) whiteColor else gray6Color
		toolbar.setTitleTextColor(selectedTitleColor)
		setSupportActionBar(toolbar) // Allows title and back button to be set for MainActivity toolbar
		toolbar.setupWithNavController(navController, appBarConfiguration)

		communityFab.setOnClickListener {
			// Tapping the community button hides it.
			setCommunityFabVisible(false)
		}

		// Check and prompt the user to authenticate their Facebook migration.
		facebookMigrationViewModel.check()

		// Check for scheduled maintenance.
		maintenanceModeViewModel.check()

		// Request the in-app review flow.
		val activityReference = WeakReference(this)
		val reviewManager = ReviewManagerFactory.create(this)
		// The ReviewFlowListener gets weak references so the pending review task does not hold the
		// activity alive; the local reviewManager still holds the manager, so get() is not null
		// here.
		val reviewManagerReference = WeakReference(reviewManager)
		val reviewFlowListener = ReviewFlowListener(activityReference, reviewManagerReference)
		reviewManagerReference.get()?.requestReviewFlow()?.addOnCompleteListener(reviewFlowListener)
	}

	/**
	 * Handles intents delivered to the already running activity: Intercom push messages and
	 * deep links.
	 *
	 * @param intent
	 */
	override fun onNewIntent(intent: Intent?) {
		super.onNewIntent(intent)
		if (AnalyticsTracker.intercomEnabled) {
			Intercom.client().handlePushMessage()
		}
		// Intents without a data URI stop here.
		val data = intent?.data ?: return
		Logger.log("Deep link: $data")
		// The "macro-calc" and "intercom" hosts are handled here and return; any other host goes
		// to the nav graph.
		when (data.host) {
			"macro-calc" -> {
				// The URL is retrieved on IO, and opening switches back to Main because it starts
				// activities or shows a snackbar.
				lifecycleScope.launch(Dispatchers.IO) {
					val macroCalcUrl = macroCalculatorViewModel.retrieve()
					withContext(Dispatchers.Main) {
						MacroCalcOpener(macroCalcUrl, this@OGActivity).open()
					}
				}
				return
			}
			"intercom" -> {
				if (AnalyticsTracker.intercomEnabled) {
					Intercom.client().displayMessenger()
				}
				return
			}
		}
		// The flags go on a copy, so the delivered intent is left unchanged. With
		// FLAG_ACTIVITY_NEW_TASK, handleDeepLink replaces the back stack with one built from the
		// graph.
		val deepLinkIntent = Intent(intent)
		deepLinkIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
		navController.handleDeepLink(deepLinkIntent)
	}

	override fun onResume() {
		super.onResume()
		// Authentication is checked off the main thread every time the activity resumes.
		lifecycleScope.launch(Dispatchers.IO) { authUtil.checkForAuthentication() }
	}

	override fun onStart() {
		super.onStart()
		// Runs on every start, so the resume prompt reappears while a saved workout file remains.
		// A missing file, a read failure or a decode failure is logged and treated as no saved
		// workout.
		var savedWorkout: RunTrackerPresenter? = null
		try {
			val inputStream = runTrackerAutoSaveUtil.fileManager.encryptedStorage
				.openInputStream(OGFolder.RUN_TRACKER, "runTrackerSavedWorkout")
			if (inputStream != null) inputStream.use {
				val outputStream = ByteArrayOutputStream()
				// Reads one byte at a time until read() returns -1 at end of stream.
				while (true) {
					val read = inputStream.read()
					if (read == -1) {
						break
					}
					outputStream.write(read)
				}
				val json = outputStream.toString("UTF-8")
				// A stored JSON null decodes to null and shows no dialog.
				savedWorkout = Json.decodeFromString<RunTrackerPresenter?>(json)
			}
		} catch (e: Exception) {
			Logger.logException(e)
		}
		if (savedWorkout != null) {
			val resumeRunTrackerListener = ResumeRunListener(this, savedWorkout)
			val discardRunTrackerListener = DiscardRunListener(this)

			AlertDialog.Builder(this)
				.setTitle(R.string.run_tracker_continue_title)
				.setMessage(R.string.run_tracker_continue_description)
				.setPositiveButton(R.string.run_tracker_continue_continue, resumeRunTrackerListener)
				.setNegativeButton(R.string.run_tracker_continue_discard, discardRunTrackerListener)
				.setOnCancelListener(DialogCancelListener(this))
				.create().show()
		}
	}
	//endregion

	//region Nav controllers
	/**
	 * Only one instance should be listening for actions on the BottomNavigationView.
	 *
	 * For top-level fragments: connect NavController and BottomNavigationView state. Clicking
	 * on a menu item will trigger the NavController to navigate to the appropriate destination. Likewise
	 * the current destination of the NavController will check off which ever menu item is selected by the
	 * BottomNavigationView.
	 *
	 * For the other fragments: the selection listener is given the start destination of the graph.
	 *
	 * @param fromTopLevelDestination whether the fragment being attempted to navigate too is a top-level
	 * 								  fragment that has the bottomNavigationView
	 */
	fun setupBottomNavigation(fromTopLevelDestination: Boolean) {
		// Top-level screens let the NavController drive the selection. Other screens get a
		// listener that is given the graph's start destination id.
		if (fromTopLevelDestination) {
			bottomNavigationView.setupWithNavController(navController)
		} else {
			val graphId = navController.graph.findStartDestination().id
			bottomNavigationView.setOnItemSelectedListener(BottomNavigationSelectedListener(this, graphId))
		}
	}
	//endregion

	override fun onRestoreInstanceState(savedInstanceState: Bundle) {
		super.onRestoreInstanceState(savedInstanceState)

		// Defaults to visible when the key is absent.
		val showBottomView = savedInstanceState.getBoolean(SHOW_BOTTOM_VIEW, true)
		setBottomNavigationVisible(showBottomView)
	}

	override fun onSaveInstanceState(outState: Bundle) {
		// The visibility is written before super so it is part of the saved state.
		outState.putBoolean(SHOW_BOTTOM_VIEW, bottomNavigationView.visibility == View.VISIBLE)
		super.onSaveInstanceState(outState)
	}

	/**
	 * super is called only when navigateUp cannot go up, as on a top-level screen, so back leaves.
	 */
	override fun onBackPressed() {
		// Back navigates up through the navigation graph.
		if (!NavigationUI.navigateUp(navController, appBarConfiguration)) super.onBackPressed()
	}

	//region Bottom navigation view state changes
	fun setBottomNavigationVisible(visible: Boolean) {
		bottomNavigationView.visibility = if (visible) View.VISIBLE else View.GONE
	}
	//endregion

	fun setCommunityFabVisible(visible: Boolean) {
		// Does nothing when community is disabled, so both showing and hiding are ignored.
		if (OGCommunityManager.isCommunityEnabled()) {
			communityFab.visibility = if (visible) View.VISIBLE else View.GONE
		}
	}

	//region Toolbar state changes
	/**
	 * Holds the toolbar and logo. Useful when wanting to hide/show the logo and actionbar.
	 * @see [toolbarLogo].
	 * @see [toolbar].
	 *
	 * @param visible [Boolean]
	 */
	fun setToolbarContainerVisible(visible: Boolean) {
		toolbarContainer.visibility = if (visible) View.VISIBLE else View.GONE
	}

	fun setToolbarLogoVisible(visible: Boolean) {
		toolbarLogo.visibility = if (visible) View.VISIBLE else View.GONE
	}

	/**
	 * The toolbar shows the logo when expanded.
	 */
	fun expand(expanded: Boolean) {
		setToolbarLogoVisible(expanded)
	}

	/**
	 * A full-screen progress overlay that also blocks touches while shown.
	 */
	fun setLoadingOverlayVisible(visible: Boolean) {
		loadingOverlay.visibility = if (visible) View.VISIBLE else View.GONE
	}

	companion object {
		/**
		 * Bundle key shared by onSaveInstanceState and onRestoreInstanceState.
		 */
		private const val SHOW_BOTTOM_VIEW = "showBottomView"

		/**
		 * A signed-out user goes to onboarding, in a new task, and the main screen closes.
		 */
		fun onAuthStateChanged(activity: OGActivity, state: OGAuthState) {
			if (state == OGAuthState.UNAUTHENTICATED) {
				val intent = Intent(activity, OnboardingActivity::class.java)
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
				activity.startActivity(intent)
				activity.finish()
			}
		}
	}

}
