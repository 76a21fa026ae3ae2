/*
 * Shows a single switch that mirrors the "autoPlayVideos" flag in the "community" preferences,
 * which defaults to true when unset. Toggling it writes the flag back and sends an analytics
 * event. Opening the screen is tracked on each resume.
 */
package life.ongo.android.app.fragments.settings

import androidx.core.content.edit
import androidx.preference.SwitchPreferenceCompat
import com.running.android.R
import life.ongo.android.app.analytics.tracking.AnalyticsTracker
import java.io.Serializable

class DataUsageSettingsFragment : BasePreferenceFragment() {

    companion object {}

    override fun getPreferenceXml() = R.xml.prefs_data_usage

    override fun showsToolbar() = false

    override fun setupPreferences() {
        findPreference<SwitchPreferenceCompat>("autoPlay")?.let {
            it.isChecked = getPrefs("community").getBoolean("autoPlayVideos", true)
            // Returning true lets the switch take its new state.
            it.setOnPreferenceChangeListener { _, newValue -> onPreferenceValueChanged(newValue as Serializable, "autoPlay"); true }
        }
    }

    override fun onPreferenceValueChanged(value: Serializable, key: String?) {
        // Other keys or non-Boolean values are ignored, with no write and no event.
        if (key == "autoPlay" && value is Boolean) {
            // The KTX edit helper applies the change asynchronously by default.
            getPrefs("community").edit {
                putBoolean("autoPlayVideos", value)
            }
            AnalyticsTracker.trackEvent("settings-data-usage-toggle-autoplay-videos", mapOf("value" to value))
        }
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.trackScreen("data-usage-settings", null)
    }

}
