/*
 * Starts the app process: builds the dependency component, takes the session coordinator from it,
 * then sets up analytics, push, messaging and deep-link SDKs, prepares user preferences and the
 * session, loads a bundled default community, wires the media cache and starts a token refresh in
 * the background. The order matters. `appContext` must be set before the component is built, and
 * `helper` must be resolved before any session, community or cache work. The class also registers
 * itself for activity lifecycle callbacks, so each activity transition sends an analytics event.
 */
package life.ongo.android.app

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import androidx.appcompat.app.AppCompatDelegate
import life.ongo.android.app.analytics.tracking.AnalyticsTracker
import androidx.lifecycle.ProcessLifecycleOwner
import com.appsflyer.AppsFlyerLib
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.jakewharton.threetenabp.AndroidThreeTen
import com.onesignal.OneSignal
import com.rudderstack.android.sdk.core.RudderClient
import com.rudderstack.android.sdk.core.RudderConfig
import com.running.android.R
import com.segment.analytics.Analytics
import database.DatabaseModule
import app.di.AppComponent
import app.di.AppModule
import app.di.ContextModule
import app.di.NetworkModule
import app.di.OGComponent
import app.di.ServiceModule
import integrations.AnalyticsIntegration
import io.intercom.android.sdk.Intercom
import java.util.Locale
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import life.ongo.android.app.managers.OGCommunityManager
import life.ongo.android.app.models.api.community.OGCommunity
import life.ongo.android.app.utils.MediaSourceUtil
import life.ongo.android.app.utils.SdkInitializer
import life.ongo.android.app.utils.UnitMeasurementSystem
import app.listeners.ActionDispatcher
import app.listeners.CallbackDispatcher
import logging.Logger
import kotlinx.coroutines.CoroutineScope
import prefs.PrefsUtil

/**
 * Serves as both the Application and its own ActivityLifecycleCallbacks, and its companion holds
 * the process-wide component and context.
 */
open class OGApplication : Application(), Application.ActivityLifecycleCallbacks {
    /**
     * Assigned in `onCreate` right after the component is built, so reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var helper: AppSessionCoordinator

    override fun onCreate() {
        super.onCreate()
        // Initialize Threeten
        AndroidThreeTen.init(this)

        // Force light mode
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)

        appContext = applicationContext
        // `initComponent` reads `appContext`, so this call must come after the assignment above.
        initComponent()

        // Resolve the app helper from the component
        helper = (ogComponent as AppComponent).appSessionCoordinatorProvider.get()

        // Initialize RudderStack
        val rudderWriteKey: String = getString(R.string.rudderstack_write_key)
        val rudderDataPlaneUrl: String = getString(R.string.rudderstack_data_plane_url)
        // The Rudder client is built only when both the write key and the data plane URL are
        // non-blank; AnalyticsTracker.rudderStackEnabled is set only after the client exists.
        if (rudderWriteKey.isNotBlank() && rudderDataPlaneUrl.isNotBlank()) {
            AnalyticsTracker.rudderClient = RudderClient.getInstance(
                this,
                rudderWriteKey,
                RudderConfig.Builder()
                    .withDataPlaneUrl(rudderDataPlaneUrl)
                    .withTrackLifecycleEvents(true)
                    .withRecordScreenViews(true)
                    .build()
            )
            AnalyticsTracker.rudderStackEnabled = true
        }

        // Initialize Segment
        val writeKeySegment: String = getString(R.string.segment_write_key)
        // Unlike the Rudder and AppsFlyer checks, this uses `isNotEmpty`, so a key made only of
        // whitespace still builds a client.
        if (writeKeySegment.isNotEmpty()) {
            val builder = Analytics.Builder(this, writeKeySegment)
            builder.use(AnalyticsIntegration.FACTORY)
            builder.trackApplicationLifecycleEvents()
            val analytics: Analytics = builder.build()
            Analytics.setSingletonInstance(analytics)
            AnalyticsTracker.segmentEnabled = true
        }

        // Initialize AppsFlyer
        val appsFlyerDevKey: String = getString(R.string.appsflyer_dev_key)
        if (appsFlyerDevKey.isNotBlank()) {
            // `init` must run before `start` and the deep-link subscription, and
            // `appsFlyerEnabled` is set only after all three calls return.
            AppsFlyerLib.getInstance().init(
                appsFlyerDevKey,
                ContextModule.conversionListener,
                this
            )
            AppsFlyerLib.getInstance().start(this)
            AppsFlyerLib.getInstance().subscribeForDeepLink(
                CallbackDispatcher(
                    this,
                    9
                )
            )
            AnalyticsTracker.appsFlyerEnabled = true
        }

        SdkInitializer.initialize(this)

        // OneSignal Initialization
        OneSignal.initWithContext(this)
        // The app id is set after `initWithContext`, and the click handler is registered after
        // that.
        OneSignal.setAppId(getString(R.string.onesignal_app_id))
        val notificationClickHandler = ActionDispatcher(this, 3)
        OneSignal.setNotificationOpenedHandler(notificationClickHandler)
        // Initialize Intercom
        val intercomId = applicationContext.getString(R.string.intercom_app_id)
        val intercomKey = applicationContext.getString(R.string.intercom_api_key)
        val intercomFabPadding = resources.getDimensionPixelSize(R.dimen.home_intercom_fab_padding)
        // Intercom must be initialized before `Intercom.client()` is used. The launcher and in-app
        // messages are hidden, and the padding comes from a dimension resource in pixels.
        Intercom.initialize(this, intercomKey, intercomId)
        Intercom.client().setInAppMessageVisibility(Intercom.Visibility.GONE)
        Intercom.client().setLauncherVisibility(Intercom.Visibility.GONE)
        Intercom.client().setBottomPadding(intercomFabPadding)

        //Setup appLifeCycle callbacks
        registerActivityLifecycleCallbacks(this)

        //Setup sessionBackgroundObserver
        ProcessLifecycleOwner.get().lifecycle.addObserver(
            SessionBackgroundModeObserver(
                helper
            )
        )

        // Init user preferences
        if (helper.sessionManager.isFirstLaunch()) {
            val prefsUtil = PrefsUtil()
            val locale = Locale.getDefault()

            // Uppercasing with `Locale.ENGLISH` keeps the match from depending on the device's
            // language rules. For example, en_US gives "US" and Imperial, de_DE gives "DE" and
            // Metric, and an empty country gives Metric.
            prefsUtil.setUnitMeasurementSystem(
                when (locale.country.uppercase(Locale.ENGLISH)) {
                    // Countries that default to imperial units
                    "MM", "LR", "US" -> UnitMeasurementSystem.Imperial
                    else -> UnitMeasurementSystem.Metric
                }
            )
            prefsUtil.setPrimaryFlag(true)
            prefsUtil.setSecondaryFlag(true)
            // Writes `firstAppLaunch = false` into the "appPrefs" file, and `apply()` saves it to
            // disk asynchronously.
            prefsUtil.run {
                getPrefs("appPrefs").edit().apply {
                    putBoolean("firstAppLaunch", false)
                    apply()
                }
            }
        } else {
            // The session is restored only on launches after the first.
            helper.sessionManager.restore()
        }

        // Runs on both branches, after the first-launch preferences are written or the session is
        // restored.
        helper.sessionManager.initialize()

        // Seed the default community from the bundled raw resource
        val communityManager = helper.communityManager
        // Any exception while opening, reading or parsing the resource is logged, and startup goes
        // on without setting a community.
        try {
            val resources: Resources? = appContext.resources
            if (resources != null) {
                val json = resources.openRawResource(R.raw.default_community)
                    .bufferedReader()
                    .use { it.readText() }
                // Moshi returns null for a JSON `null` literal, which the next check skips.
                // Malformed JSON throws and is caught below.
                val community = communityManager.moshi.adapter(OGCommunity::class.java).fromJson(json)
                if (community != null) {
                    OGCommunityManager.setCommunity(community)
                }
            }
        } catch (e: Exception) {
            Logger.logException(e)
        }

        // Called after the default community is seeded, so it runs with that community already in
        // place.
        helper.sessionManager.sync()

        //initialize exoplayer media source for caching
        val cache = helper.cache
        // The player utility and the cache data source factory share the same cache instance from
        // the coordinator.
        MediaSourceUtil.cache = cache
        MediaSourceUtil.cacheDataSourceFactory = CacheDataSource.Factory().setCache(cache)

        // The scope is not tied to any lifecycle. The refresh runs on the IO dispatcher, and
        // `onCreate` returns without waiting for it.
        CoroutineScope(Dispatchers.IO).launch {
            helper.authUtil.refresh()
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

    }

    /**
     * These four events fire for each activity, not for the app as a whole. Going from activity A
     * to B usually sends "app-enter-background" (A paused), "app-opened" (B started),
     * "app-enter-foreground" (B resumed), then "app-closed" (A stopped).
     */
    override fun onActivityStarted(activity: Activity) {
        AnalyticsTracker.trackEvent("app-opened", null)
    }

    override fun onActivityResumed(activity: Activity) {
        AnalyticsTracker.trackEvent("app-enter-foreground", null)
    }

    override fun onActivityPaused(activity: Activity) {
        AnalyticsTracker.trackEvent("app-enter-background", null)
    }

    override fun onActivityStopped(activity: Activity) {
        AnalyticsTracker.trackEvent("app-closed", null)
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    companion object {
        /**
         * Set only by `initComponent`. `onCreate` casts it to AppComponent to get the coordinator
         * provider.
         */
        lateinit var ogComponent: OGComponent
        lateinit var appContext: Context

        /**
         * Every call builds a new AppComponent from new module instances and replaces the earlier
         * one, using whatever `appContext` holds at that moment.
         */
        fun initComponent(){
            ogComponent = AppComponent(
                NetworkModule(),
                ServiceModule(),
                DatabaseModule(),
                ContextModule(),
                AppModule(),
                appContext
            )
        }
    }
}
