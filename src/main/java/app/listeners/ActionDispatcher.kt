package app.listeners

import android.content.Intent
import android.net.Uri

import androidx.compose.foundation.layout.r_2
import androidx.lifecycle.Observer
import androidx.preference.Preference
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.appsflyer.AppsFlyerLib
import com.devcycle.sdk.android.api.DVCClient
import com.google.android.exoplayer2.x
import com.onesignal.OneSignal
import com.segment.analytics.Analytics
import com.segment.analytics.i0_2
import com.segment.analytics.internal.Utils

import app.listeners2.t0_2

import io.intercom.android.sdk.Intercom

import prefs.SecurePrefs

import life.ongo.android.app.OGApplication
import life.ongo.android.app.activities.OnboardingActivity
import life.ongo.android.app.adapters.session_summary.SessionSummaryAdapter
import life.ongo.android.app.adapters.session_summary.SessionSummaryPresenter
import life.ongo.android.app.adapters.session_summary.SessionSummaryPresenters
import life.ongo.android.app.fragments.community.CommunityShareFragment
import life.ongo.android.app.fragments.library.LibraryFragment
import life.ongo.android.app.fragments.session.summary.SessionCompleteV2Fragment
import life.ongo.android.app.fragments.settings.OGSettingsFragment
import life.ongo.android.app.managers.OGCommunityManager
import life.ongo.android.app.utils.AuthUtil

/**
 * Same pattern as ObserverDispatcher: kind 4 and every other kind select different onChanged
 * bodies, each tied to its own target type.
 */
class ActionDispatcher : d7.a_2.a_3<Any?>, j9.m_2.a_2<Any?>, m7.l_2, OneSignal.u_2, Observer<Any?>,
    SwipeRefreshLayout.OnRefreshListener, Preference.OnPreferenceClickListener {
    // selects which observer body runs in onChanged
    val kind: Int
    val target: Any

    constructor(target: Any, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * Always returns exactly one element: v8.i_2 when the factory accepts the format, otherwise
     * e_2.b_2.
     */
    fun a(): Array<m7.h_2> {
        val format = this.target as com.google.android.exoplayer2.n_2
        val factory = v8.h_2.a
        return arrayOf<m7.h_2>(
            if (factory.b(format)) v8.i_2(factory.a(format), format)
            else com.google.android.exoplayer2.source.e_2.b_2(format)
        )
    }

    /**
     * Logout clears stored credentials, third-party identities and in-memory caches before
     * onboarding starts. The current activity finishes last.
     */
    override fun onPreferenceClick(preference: Preference): Boolean {
        val oGSettingsFragment = this.target as OGSettingsFragment
        r_2.P("settings-select-logout", null)
        val authUtil = oGSettingsFragment.authUtil
        if (!OneSignal.T("removeExternalUserId()") && !OneSignal.T("removeExternalUserId()")) {
            OneSignal.R("", null, null)
        }
        // lazily create the shared login manager
        if (com.facebook.login.o_2.c == null) {
            synchronized(com.facebook.login.o_2::class.java) {
                // Rechecked under the class lock so concurrent callers create only one instance.
                if (com.facebook.login.o_2.c == null) {
                    com.facebook.login.o_2.c = com.facebook.login.o_2()
                }
            }
        }
        val loginManager = com.facebook.login.o_2.c
        z4.d_2.a().d(null, true)
        z4.s.a().b(null, true)
        val edit = loginManager.a.edit()
        edit.putBoolean("express_login_allowed", false)
        edit.apply()
        // Removes saved email, password, token and userId so nothing is left to sign in with
        // automatically.
        val authEditor = SecurePrefs.open("auth").edit()
        authEditor.remove("email")
        authEditor.remove("password")
        authEditor.remove("token")
        authEditor.remove("userId")
        authEditor.apply()
        val applicationContext = OGApplication.applicationContext
        // Each service is reset only when its flag is set.
        if (r_2.p) {
            val rudderClient = r_2.y
            if (rudderClient != null) {
                rudderClient.reset()
            }
        }
        if (r_2.v) {
            val analytics = Analytics.i(applicationContext)
            val segmentEditor = Utils.d(analytics.a, analytics.j).edit()
            // Removes the stored traits key, "traits-" followed by analytics.j.
            segmentEditor.remove(android.support.v4.media.c_2.b("traits-").append(analytics.j).toString())
            segmentEditor.apply()
            val traits = analytics.g
            traits.a.edit().remove(traits.c).apply()
            analytics.g.c(i0_2.h())
            analytics.h.m(analytics.g.b())
            analytics.f(com.segment.analytics.q.a)
        }
        if (r_2.w) {
            uj.a_2.a("AppsFlyer: User logged out")
            AppsFlyerLib.getInstance().setCustomerUserId(null)
        }
        if (r_2.x_2) {
            Intercom.client().logout()
            // Cleared so a later logout does not log out of Intercom again.
            r_2.x_2 = false
        }
        DVCClient.h(authUtil.devCycleClient)
        // These caches live on the classes, not on the fragment, so they outlive it unless cleared
        // here.
        AuthUtil.cachedUser = null
        AuthUtil.cachedToken = null
        AuthUtil.cachedUserId = null
        authUtil.session.user = null
        OGCommunityManager.cachedCommunity = null
        OGCommunityManager.lastQuery = ""
        OGCommunityManager.lastFilter = ""
        OGCommunityManager.cachedEntity = null
        val intent = Intent(oGSettingsFragment.context, OnboardingActivity::class.java)
        // Onboarding starts in a new task. Finishing the current activity then keeps Back from
        // returning to settings.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        oGSettingsFragment.startActivity(intent)
        val activity = oGSettingsFragment.activity
        activity?.finish()
        return true
    }

    override fun onChanged(message: Any?) {
        when (this.kind) {
            4 -> {
                val communityShareFragment = this.target as CommunityShareFragment
                val booleanValue = message as Boolean
                // Sharing is disabled while the value is true.
                communityShareFragment.binding.setShareEnabled(!booleanValue)
                return
            }
            else -> {
                val communityFragmentV2 = this.target as SessionCompleteV2Fragment
                val sessionSummaryPresenter = message as SessionSummaryPresenter?
                val isNullOrEmpty = sessionSummaryPresenter == null
                communityFragmentV2.binding.sessionSummaryLoadingIndicator.setVisibility(if (isNullOrEmpty) 0 else 8)
                communityFragmentV2.binding.sessionSummaryRecyclerView.setVisibility(if (!isNullOrEmpty) 0 else 8)
                communityFragmentV2.binding.sessionSummaryOfflineContainer.setVisibility(if (!isNullOrEmpty) 0 else 8)
                if (sessionSummaryPresenter == null) {
                    return
                }
                // OFFLINE shows only the offline container. Any other presenter shows the list and
                // the Done button instead.
                val isOffline = sessionSummaryPresenter == SessionSummaryPresenters.OFFLINE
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
     * uri and map are ignored, and the result depends only on target's format.
     */
    override fun c(uri: Uri, map: Map<String, List<String>>): Array<m7.h_2> {
        return a()
    }

    override fun onRefresh() {
        val libraryFragment = this.target as LibraryFragment
        libraryFragment.viewModel.refresh()
    }

    override fun execute(): Any? {
        (this.target as b7.n_2).i.c()
        return null
    }

    override fun invoke(message: Any?) {
        val playbackInfo = this.target as t0_2
        (message as x.c_2).onPlayerStateChanged(playbackInfo.l, playbackInfo.e)
    }
}
