/*
 * On a settings preference click, tracks the terms-of-use event, opens the terms link and returns
 * true to consume the click. An observed value is handed to a target that must be a one-argument
 * function.
 */
package app.listeners2

import androidx.lifecycle.Observer
import androidx.preference.Preference
import life.ongo.android.app.extensions.openLink
import life.ongo.android.app.fragments.settings.OGSettingsFragment

class ForwardingCallback(@JvmField val target: Any) : Observer<Any?>, Preference.OnPreferenceClickListener {

    override fun onPreferenceClick(preference: Preference): Boolean {
        (target as OGSettingsFragment).run {
            life.ongo.android.app.analytics.tracking.AnalyticsTracker.trackEvent("settings-select-termsOfUse", null)
            openLink("https://api.fitapp.example/tos")
        }
        return true
    }

    override fun onChanged(value: Any?) {
        (target as (Any?) -> Unit).invoke(value)
    }


}
