package app.listeners

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.lifecycle.Observer

import com.appsflyer.deeplink.DeepLinkListener
import com.appsflyer.deeplink.DeepLinkResult
import com.google.android.exoplayer2.x
import com.google.firebase.messaging.FirebaseMessaging
import com.running.android.R

import app.listeners2.t0_2

import life.ongo.android.app.activities.OGActivity
import life.ongo.android.app.fragments.community.CommunitySearchFragment
import life.ongo.android.app.fragments.home.HomeNotificationsFragment
import life.ongo.android.app.fragments.profile.ProfileFragment
import life.ongo.android.app.fragments.subscription.SubscriptionSettingsFragment

/**
 * Same pattern as ObserverDispatcher: kind picks the onChanged branch, and each branch needs a
 * target of its own fixed type.
 */
class CallbackDispatcher : d7.a_2.a_3<Any?>, j9.m_2.a_2<Any?>, ta.e_2<Any?>, ta.c_2<Any?>, Observer<Any?>,
    DeepLinkListener {
    // selects which observer body runs in onChanged
    val kind: Int
    val target: Any

    constructor(target: Any, kind: Int) {
        this.kind = kind
        this.target = target
    }

    override fun a(task: ta.g_2<Any?>) {
        val handler = this.target as be.i0_2.a_2
        handler.b.d(null)
    }

    override fun onChanged(state: Any?) {
        when (this.kind) {
            4 -> {
                // Kind 4 forwards the raw state, null included, to a Function1 target.
                val callback = this.target as Function1<Any?, *>
                callback.invoke(state)
                return
            }
            5 -> {
                val communitySearchFragment = this.target as CommunitySearchFragment
                val booleanValue = state as Boolean
                communitySearchFragment.binding.swipeRefresh.isRefreshing = booleanValue
                // The count is read only once refreshing stops.
                if (!booleanValue) {
                    val viewModel = communitySearchFragment.viewModel
                    val communitySearchResultCount = viewModel.communityManager.getCommunitySearchResultCount()
                    val textView = communitySearchFragment.binding.resultCount
                    // A negative count leaves the previous text in place. Otherwise 1 gives "1
                    // result", and 0 or 3 give "0 results" or "3 results".
                    if (communitySearchResultCount >= 0) {
                        textView.setText(
                            "" + communitySearchResultCount + " " + (if (communitySearchResultCount == 1) "result" else "results")
                        )
                        return
                    }
                    return
                }
                return
            }
            6 -> {
                val homeNotificationsFragment = this.target as HomeNotificationsFragment
                val booleanValue2 = state as Boolean
                val swipeRefresh = homeNotificationsFragment.swipeRefresh
                // This swipeRefresh is nullable. When it is absent the update is skipped and no
                // error is raised.
                if (swipeRefresh == null) {
                    return
                }
                swipeRefresh.setRefreshing(booleanValue2)
                return
            }
            7 -> {
                val profileFragment = this.target as ProfileFragment
                val booleanValue3 = state as Boolean
                profileFragment.binding.swipeRefresh.isRefreshing = booleanValue3
                return
            }
            else -> {
                val subscriptionSettingsFragment = this.target as SubscriptionSettingsFragment
                val booleanValue5 = state as Boolean
                // While loading (true), the title and action button are GONE (8). When loading
                // ends they are VISIBLE (0).
                subscriptionSettingsFragment.binding.settingsSubscriptionTitle.setVisibility(if (!booleanValue5) 0 else 8)
                subscriptionSettingsFragment.binding.settingsSubscriptionActionButton.setVisibility(if (booleanValue5) 8 else 0)
                subscriptionSettingsFragment.binding.swipeRefresh.setRefreshing(booleanValue5)
                return
            }
        }
    }

    override fun onSuccess(result: Any?) {
        val messaging = this.target as FirebaseMessaging
        val subscriber = result as be.d0_2
        val autoInit = messaging.g
        // an explicit setting wins over the app's data collection default
        val enabled = synchronized(autoInit) {
            autoInit.a()
            autoInit.c ?: messaging.a.g()
        }
        // A sync starts only when auto-init is enabled and subscriber.h.a() is non-null.
        if (enabled && subscriber.h.a() != null) {
            // g is read under the subscriber's lock. f(0L) runs only when g is false.
            val syncing = synchronized(subscriber) {
                subscriber.g
            }
            if (!syncing) {
                subscriber.f(0L)
            }
        }
    }

    override fun execute(): Any? {
        return (target as c7.d_2).cleanUp()
    }

    override fun invoke(o: Any?) {
        val playbackInfo = this.target as t0_2
        (o as x.c_2).onPlayerErrorChanged(playbackInfo.f)
    }

    /**
     * Both mediaSource and deepLinkValue are required, and a missing one means nothing is
     * launched. The link is rebuilt as "<custom_scheme>://<mediaSource>/<deepLinkValue>" and
     * opened in OGActivity.
     */
    override fun onDeepLinking(result: DeepLinkResult) {
        val context: Context = this.target as Application
        val mediaSource = result.deepLink.mediaSource
        if (mediaSource != null) {
            val deepLinkValue = result.deepLink.deepLinkValue
            if (deepLinkValue != null) {
                val scheme = context.getString(R.string.custom_scheme)
                val uri = Uri.parse(scheme + "://" + mediaSource + "/" + deepLinkValue)
                // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from an
                // Application context, not an Activity.
                val intent = Intent(Intent.ACTION_VIEW, uri, context, OGActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            }
        }
    }
}
