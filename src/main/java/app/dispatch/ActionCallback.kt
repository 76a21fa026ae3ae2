package app.dispatch

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.preference.Preference
import com.running.android.R
import life.ongo.android.app.activities.OGActivity
import life.ongo.android.app.fragments.library.LibraryFragment
import life.ongo.android.app.fragments.library.SessionPreviewFragment
import life.ongo.android.app.fragments.settings.DeveloperSettingsFragment
import life.ongo.android.app.extensions.showSnackbar

// One class serves several callbacks; kind selects which one an instance acts as, target is what it works on.
class ActionCallback(val target: Any?, val kind: Int) : Observer<Any?>, Preference.OnPreferenceClickListener {

    override fun onChanged(value: Any?) {
        when (kind) {
            4 -> {
                val fragment = target as LibraryFragment
                // Rebinds every row whatever the new value is.
                fragment.adapter.notifyDataSetChanged()
            }
            5 -> {
                val fragment = target as SessionPreviewFragment

                // A non-null cast, so a null value throws. True shows only the loading indicator;
                // false hides it and shows the list and both buttons.
                val isDemo = value as Boolean

                fragment.binding.sessionPreviewLoadingIndicator.visibility = if (isDemo) View.VISIBLE else View.GONE
                fragment.binding.recyclerView.visibility = if (!isDemo) View.VISIBLE else View.GONE
                fragment.binding.startButton.visibility = if (!isDemo) View.VISIBLE else View.GONE
                fragment.binding.markCompleteButton.visibility = if (!isDemo) View.VISIBLE else View.GONE
            }
        }
    }

    override fun onPreferenceClick(preference: Preference): Boolean {
        val fragment: Fragment = target as DeveloperSettingsFragment

        val activity = fragment.activity as? OGActivity
        // No message is shown when the fragment is not hosted by an OGActivity; the click still
        // counts as handled.
        if (activity != null) {
            activity.showSnackbar(R.id.ogActivityTop, "Thank you for your feedback!")
        }
        return true
    }
}
