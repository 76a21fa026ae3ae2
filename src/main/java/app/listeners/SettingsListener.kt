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
        val oGSettingsFragment: Fragment = this.first as OGSettingsFragment
        val result = this.second as String
        androidx.compose.foundation.layout.AppAnalytics.trackEvent("settings-select-versionInfo", null)
        // Records the event via AppAnalytics.trackEvent, then shows second as a long toast (1 is LENGTH_LONG).
        // Returning true marks the click as handled.
        Toast.makeText(oGSettingsFragment.context, result, 1).show()
        return true
    }
}
