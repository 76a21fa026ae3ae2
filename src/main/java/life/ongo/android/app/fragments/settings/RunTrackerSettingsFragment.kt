package life.ongo.android.app.fragments.settings

import androidx.preference.SwitchPreferenceCompat
import app.di.AppComponent
import com.running.android.R
import java.io.Serializable
import life.ongo.android.app.OGApplication
import life.ongo.android.app.fragments.run_tracker.PrefRunTrackerUser

/**
 * The run tracker's settings, as the run tracker reads them: its audio on or off.
 */
class RunTrackerSettingsFragment : BasePreferenceFragment() {

    private val runTrackerStore by lazy { (OGApplication.ogComponent as AppComponent).prefProvider.get() }

    override fun getPreferenceXml() = R.xml.prefs_run_tracker

    override fun setupPreferences() {
        findPreference<SwitchPreferenceCompat>("audioEnabled")?.let {
            // Audio is on until the user turns it off.
            it.isChecked = runTrackerStore.fetch<PrefRunTrackerUser>()?.audioEnabled ?: true
            it.onPreferenceChangeListener = this
        }
    }

    override fun onPreferenceValueChanged(value: Serializable, preferenceKey: String?) {
        if (preferenceKey == "audioEnabled" && value is Boolean) {
            val user = runTrackerStore.fetch<PrefRunTrackerUser>() ?: PrefRunTrackerUser()
            user.audioEnabled = value
            runTrackerStore.update(user)
        }
    }
}
