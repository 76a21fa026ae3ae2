/*
 * Bridges three callback interfaces to a caller-chosen target. A preference click on the settings
 * fragment tracks an analytics event and then opens the privacy-policy link. A swipe refresh on
 * the community entity detail fragment refreshes its view model and then its content. An observed
 * value is handed to a target that must be a one-argument function.
 */
package app.listeners2

import androidx.lifecycle.Observer
import androidx.preference.Preference
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import life.ongo.android.app.extensions.openLink
import life.ongo.android.app.fragments.community.CommunityEntityDetailFragment
import life.ongo.android.app.fragments.settings.OGSettingsFragment

/**
 * No callback left here reads kind.
 */
class ActionCallback(@JvmField val target: Any, @JvmField val kind: Int) : SwipeRefreshLayout.OnRefreshListener, Observer<Any?>, Preference.OnPreferenceClickListener {

    override fun onPreferenceClick(preference: Preference): Boolean {
        (target as OGSettingsFragment).run {
            life.ongo.android.app.analytics.tracking.AnalyticsTracker.trackEvent("settings-select-privacyPolicy", null)
            openLink("https://api.fitapp.example/privacy")
        }
        return true
    }

    override fun onRefresh() {
        (target as CommunityEntityDetailFragment).run {
            viewModel.refresh()
            refreshContent()
        }
    }

    /**
     * The unchecked cast throws if target is not a function.
     */
    override fun onChanged(value: Any?) {
        (target as (Any?) -> Unit).invoke(value)
    }
}
