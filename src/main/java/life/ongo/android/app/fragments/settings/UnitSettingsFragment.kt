/*
 * Shows and stores the unit system through a list preference whose entry values are
 * UnitMeasurementSystem enum names.
 */
package life.ongo.android.app.fragments.settings

import androidx.preference.ListPreference
import com.running.android.R
import java.io.Serializable
import life.ongo.android.app.utils.UnitMeasurementSystem
import prefs.PrefsUtil

/**
 * The unit system distances and paces are shown in; first launch picks it from the country.
 */
class UnitSettingsFragment : BasePreferenceFragment() {

    override fun getPreferenceXml() = R.xml.prefs_units

    override fun setupPreferences() {
        findPreference<ListPreference>("unitMeasurementSystem")?.let {
            // The stored system's name selects the entry, so the list's entry values must match
            // the enum names.
            it.value = PrefsUtil().getUnitMeasurementSystem().name
            it.onPreferenceChangeListener = this
        }
    }

    override fun onPreferenceValueChanged(value: Serializable, preferenceKey: String?) {
        if (preferenceKey == "unitMeasurementSystem" && value is String) {
            // valueOf throws on any string that is not one of the enum's names.
            PrefsUtil().setUnitMeasurementSystem(UnitMeasurementSystem.valueOf(value))
        }
    }
}
