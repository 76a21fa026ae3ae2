/*
 * Dispatches LiveData updates to one of several screens, chosen by kind. It also turns AppsFlyer
 * deep links into app URIs and opens them in OGActivity. The target is cast on each use, so kind
 * must agree with the target's type.
 */
package app.listeners

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.lifecycle.Observer

import com.appsflyer.deeplink.DeepLinkListener
import com.appsflyer.deeplink.DeepLinkResult
import com.running.android.R

import life.ongo.android.app.activities.OGActivity
import life.ongo.android.app.fragments.community.CommunitySearchFragment
import life.ongo.android.app.fragments.profile.ProfileFragment
import life.ongo.android.app.fragments.subscription.SubscriptionSettingsFragment

class CallbackDispatcher : Observer<Any?>, DeepLinkListener {
    // selects which observer body runs in onChanged
    val kind: Int
    val target: Any

    constructor(target: Any, kind: Int) {
        this.kind = kind
        this.target = target
    }

    override fun onChanged(state: Any?) {
        when (this.kind) {
            4 -> {
                // Kind 4 forwards the raw value, whatever its type, to a stored one-argument
                // function.
                val callback = this.target as Function1<Any?, *>
                callback.invoke(state)
                return
            }
            5 -> {
                val communitySearchFragment = this.target as CommunitySearchFragment
                val booleanValue = state as Boolean
                communitySearchFragment.binding.swipeRefresh.isRefreshing = booleanValue
                // When loading ends, the count from the community manager is shown; a negative
                // count leaves the text unchanged.
                if (!booleanValue) {
                    val viewModel = communitySearchFragment.viewModel
                    val communitySearchResultCount = viewModel.communityManager.getCommunitySearchResultCount()
                    val textView = communitySearchFragment.binding.resultCount
                    if (communitySearchResultCount >= 0) {
                        // The singular form is used only for exactly one: 1 gives "1 result", 0
                        // gives "0 results" and 12 gives "12 results".
                        textView.setText(
                            "" + communitySearchResultCount + " " + (if (communitySearchResultCount == 1) "result" else "results")
                        )
                        return
                    }
                    return
                }
                return
            }
            7 -> {
                val profileFragment = this.target as ProfileFragment
                val booleanValue3 = state as Boolean
                profileFragment.binding.swipeRefreshLayout.isRefreshing = booleanValue3
                return
            }
            else -> {
                // Every kind other than 4, 5 or 7 ends up here.
                val subscriptionSettingsFragment = this.target as SubscriptionSettingsFragment
                val booleanValue5 = state as Boolean
                // While loading (true), the title and action button are GONE and the spinner runs;
                // false makes both VISIBLE again and stops the spinner.
                subscriptionSettingsFragment.binding.settingsSubscriptionTitle.setVisibility(if (!booleanValue5) 0 else 8)
                subscriptionSettingsFragment.binding.settingsSubscriptionActionButton.setVisibility(if (booleanValue5) 8 else 0)
                subscriptionSettingsFragment.binding.swipeRefresh.setRefreshing(booleanValue5)
                return
            }
        }
    }

    override fun onDeepLinking(result: DeepLinkResult) {
        val context: Context = this.target as Application
        val mediaSource = result.deepLink.mediaSource
        // A link is opened only when it has both a media source and a deep-link value; otherwise
        // the result is ignored.
        if (mediaSource != null) {
            val deepLinkValue = result.deepLink.deepLinkValue
            if (deepLinkValue != null) {
                val scheme = context.getString(R.string.custom_scheme)
                // The media source becomes the URI host and the value becomes its path: media
                // source promo with value plan gives <scheme>://promo/plan.
                val uri = Uri.parse(scheme + "://" + mediaSource + "/" + deepLinkValue)
                // The target is the Application, a non-activity context, so FLAG_ACTIVITY_NEW_TASK
                // is needed.
                val intent = Intent(Intent.ACTION_VIEW, uri, context, OGActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            }
        }
    }
}
