package app.listeners

import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.preference.Preference

import life.ongo.android.app.fragments.settings.OGSettingsFragment

/**
 * first and second are untyped. Each interface method casts them to different types, so a given
 * instance only works for the method its arguments fit.
 */
class SettingsListener : Preference.OnPreferenceClickListener {
    val first: Any
    val second: Any

    constructor(first: Any, second: Any) {
        this.first = first
        this.second = second
    }

    override fun onPreferenceClick(preference: Preference): Boolean {
        val settingsFragment: Fragment = this.first as OGSettingsFragment
        val result = this.second as String
        life.ongo.android.app.analytics.tracking.AnalyticsTracker.trackEvent("settings-select-versionInfo", null)
        // Records the event via AnalyticsTracker.trackEvent, then shows second as a long toast.
        // Returning true marks the click as handled.
        Toast.makeText(settingsFragment.context, result, Toast.LENGTH_LONG).show()
        return true
    }
}
