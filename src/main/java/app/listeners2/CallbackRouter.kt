package app.listeners2

import androidx.preference.Preference
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.running.android.R
import life.ongo.android.app.fragments.community.CommunityFragment
import life.ongo.android.app.fragments.settings.DeveloperSettingsFragment

class CallbackRouter(@JvmField val target: Any, @JvmField val kind: Int) :
    SwipeRefreshLayout.OnRefreshListener, Observer<Any?>, Preference.OnPreferenceClickListener {
    override fun onRefresh() {

        // kind 4 reloads a CommunityFragment.
        when (kind) {
            4 -> (target as CommunityFragment).run { viewModel.reload() }
        }
    }

    override fun onPreferenceClick(preference: Preference): Boolean
    {
        (target as DeveloperSettingsFragment).run {
            findNavController().navigate(R.id.action_developerSettingsFragment_to_systemMaintenanceFragment, null, null, null)
        }

        return true
    }

    override fun onChanged(value: Any?) {
        (target as (Any?) -> Unit).invoke(value)
    }
}
