package app.dispatch

import androidx.navigation.ActionOnlyNavDirections
import androidx.preference.Preference
import androidx.navigation.fragment.findNavController
import com.running.android.R
import life.ongo.android.app.fragments.settings.DeveloperSettingsFragment

// One class serves several callbacks; kind selects which one an instance acts as, target is what it works on.
class SwitchCallback(val target: Any?, val kind: Int) : Preference.OnPreferenceClickListener {

    /**
     * Ignores kind; returning true marks the click as handled.
     */
    override fun onPreferenceClick(preference: Preference): Boolean {
        val fragment = target as DeveloperSettingsFragment

        val directions = ActionOnlyNavDirections(R.id.action_developerSettingsFragment_to_paymentFragment2)
        androidx.compose.foundation.layout.e_2.f0(fragment.findNavController(), directions)
        return true
    }
}
