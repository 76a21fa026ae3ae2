/*
 * Routes several unrelated callbacks to one target object, casting target to the type each
 * callback expects. A tapped push notification opens the main activity, a preference click runs
 * the full logout, a swipe refresh reloads the library, and onChanged picks its body by kind. The
 * target and kind set in the constructor are shared by every method. An instance therefore works
 * only through the callback that matches the target it was built with, and any other call throws
 * ClassCastException at the cast.
 */
package app.listeners

import android.content.Context
import android.content.Intent
import android.net.Uri

import life.ongo.android.app.analytics.tracking.AnalyticsTracker
import androidx.lifecycle.Observer
import androidx.preference.Preference
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.appsflyer.AppsFlyerLib
import com.facebook.login.LoginManager
import com.onesignal.OSNotificationOpenedResult
import com.onesignal.OneSignal
import com.segment.analytics.Analytics

import io.intercom.android.sdk.Intercom

import logging.Logger
import prefs.SecurePrefs

import life.ongo.android.app.OGApplication
import life.ongo.android.app.activities.OGActivity
import life.ongo.android.app.activities.OnboardingActivity
import life.ongo.android.app.adapters.session_summary.OfflineSessionSummaryPresenter
import life.ongo.android.app.adapters.session_summary.SessionSummaryAdapter
import life.ongo.android.app.adapters.session_summary.SessionSummaryPresenter
import life.ongo.android.app.fragments.community.CommunityShareFragment
import life.ongo.android.app.fragments.library.LibraryFragment
import life.ongo.android.app.fragments.session.summary.SessionCompleteV2Fragment
import life.ongo.android.app.fragments.settings.OGSettingsFragment
import life.ongo.android.app.managers.OGCommunityManager
import life.ongo.android.app.utils.AuthUtil

class ActionDispatcher : OneSignal.OSNotificationOpenedHandler, Observer<Any?>,
    SwipeRefreshLayout.OnRefreshListener, Preference.OnPreferenceClickListener {
    // selects which observer body runs in onChanged
    val kind: Int
    /**
     * Held as Any and cast inside each callback, so its runtime type decides which callbacks can
     * run without a ClassCastException.
     */
    val target: Any

    constructor(target: Any, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * A tapped push opens OGActivity, with the notification's link when it has one.
     */
    override fun notificationOpened(result: OSNotificationOpenedResult) {
        // The target must be a Context here; FLAG_ACTIVITY_NEW_TASK is required because starting
        // an activity from a non-activity context without it throws.
        val context = this.target as Context
        val intent = Intent(context, OGActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // With a launch URL the intent becomes ACTION_VIEW carrying the parsed URI while still
        // naming OGActivity explicitly; without one, OGActivity opens with a plain intent.
        result.notification.launchURL?.let { intent.setAction(Intent.ACTION_VIEW).setData(Uri.parse(it)) }
        context.startActivity(intent)
    }

    override fun onPreferenceClick(preference: Preference): Boolean {
        val oGSettingsFragment = this.target as OGSettingsFragment
        AnalyticsTracker.trackEvent("settings-select-logout", null)
        // Read up front because its DevCycle client is reset near the end, after the static user
        // fields are cleared.
        val authUtil = oGSettingsFragment.authUtil
        OneSignal.removeExternalUserId()
        LoginManager.getInstance().logOut()
        // The four credential keys are removed in one edit and committed together by the apply
        // call.
        val authEditor = SecurePrefs.open("auth").edit()
        authEditor.remove("email")
        authEditor.remove("password")
        authEditor.remove("token")
        authEditor.remove("userId")
        authEditor.apply()
        val applicationContext = OGApplication.appContext
        // Each analytics SDK is reset only when its enabled flag is set, and Rudder also needs a
        // non-null client.
        if (AnalyticsTracker.rudderStackEnabled) {
            val rudderClient = AnalyticsTracker.rudderClient
            if (rudderClient != null) {
                rudderClient.reset()
            }
        }
        if (AnalyticsTracker.segmentEnabled) {
            Analytics.with(applicationContext).reset()
        }
        if (AnalyticsTracker.appsFlyerEnabled) {
            Logger.log("AppsFlyer: User logged out")
            AppsFlyerLib.getInstance().setCustomerUserId(null)
        }
        if (AnalyticsTracker.intercomEnabled) {
            Intercom.client().logout()
            // Clearing the flag means a later logout in the same process skips the Intercom call.
            AnalyticsTracker.intercomEnabled = false
        }
        authUtil.devCycleClient.resetUser()
        AuthUtil.user = null
        AuthUtil.cachedToken = null
        AuthUtil.cachedUserId = null
        // User and community caches are emptied here; lastQuery and lastFilter become empty
        // strings rather than null.
        OGCommunityManager.currentCommunity = null
        OGCommunityManager.lastQuery = ""
        OGCommunityManager.lastFilter = ""
        OGCommunityManager.cachedEntity = null
        val intent = Intent(oGSettingsFragment.context, OnboardingActivity::class.java)
        // NEW_TASK together with CLEAR_TOP drops any activities above an existing onboarding
        // instance, and the settings host activity is then finished so that it is not left behind.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        oGSettingsFragment.startActivity(intent)
        val activity = oGSettingsFragment.activity
        activity?.finish()
        // Returning true marks the click as consumed.
        return true
    }

    override fun onChanged(message: Any?) {
        // Kind 4 expects a CommunityShareFragment and a Boolean; every other kind falls to the
        // session-summary branch, whose target must be a SessionCompleteV2Fragment.
        when (this.kind) {
            4 -> {
                val communityShareFragment = this.target as CommunityShareFragment
                val booleanValue = message as Boolean
                // Sharing is enabled by the inverse of the value: true disables it and false
                // enables it.
                communityShareFragment.binding.setShareEnabled(!booleanValue)
                return
            }
            else -> {
                val communityFragmentV2 = this.target as SessionCompleteV2Fragment
                val sessionSummaryPresenter = message as SessionSummaryPresenter?
                val isNullOrEmpty = sessionSummaryPresenter == null
                // 0 is View.VISIBLE and 8 is View.GONE. A null presenter means the summary is
                // still loading, so only the indicator shows and the method returns.
                communityFragmentV2.binding.sessionSummaryLoadingIndicator.setVisibility(if (isNullOrEmpty) 0 else 8)
                communityFragmentV2.binding.sessionSummaryRecyclerView.setVisibility(if (!isNullOrEmpty) 0 else 8)
                // For a non-null presenter this briefly shows the offline container beside the
                // list; the offline check below then sets both views again.
                communityFragmentV2.binding.sessionSummaryOfflineContainer.setVisibility(if (!isNullOrEmpty) 0 else 8)
                if (sessionSummaryPresenter == null) {
                    return
                }
                // Offline is detected by equality with OfflineSessionSummaryPresenter. In that
                // case the offline container shows, and the list and done button are hidden.
                val isOffline = sessionSummaryPresenter == OfflineSessionSummaryPresenter
                communityFragmentV2.binding.sessionSummaryOfflineContainer.setVisibility(if (isOffline) 0 else 8)
                communityFragmentV2.binding.sessionSummaryRecyclerView.setVisibility(if (!isOffline) 0 else 8)
                communityFragmentV2.binding.sessionSummaryDoneButton.setVisibility(if (!isOffline) 0 else 8)
                val adapter =
                    if (!isOffline) SessionSummaryAdapter(sessionSummaryPresenter, communityFragmentV2) else null
                communityFragmentV2.binding.sessionSummaryRecyclerView.setAdapter(adapter)
                return
            }
        }
    }

    /**
     * This only starts the reload and does not change the refresh spinner itself.
     */
    override fun onRefresh() {
        val libraryFragment = this.target as LibraryFragment
        libraryFragment.viewModel.refresh()
    }
}
