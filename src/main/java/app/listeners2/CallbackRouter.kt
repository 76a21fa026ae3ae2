/*
 * Routes swipe-refresh, preference-click and observer callbacks to the target given at
 * construction. A refresh with kind 4 reloads the community view model. Any other kind invalidates
 * the data source behind the preview tracks fragment's current item list, prompting a fresh load.
 * A preference click on developer settings navigates to the system maintenance screen. An observed
 * value is handed to a target that must be a one-argument function.
 */
package app.listeners2

import androidx.preference.Preference
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.running.android.R
import life.ongo.android.app.fragments.community.CommunityFragment
import life.ongo.android.app.fragments.settings.DeveloperSettingsFragment
import life.ongo.android.app.fragments.settings.PreviewTracksFragment

class CallbackRouter(@JvmField val target: Any, @JvmField val kind: Int) :
    SwipeRefreshLayout.OnRefreshListener, Observer<Any?>, Preference.OnPreferenceClickListener {
    override fun onRefresh() {

        when (kind) {
            4 -> (target as CommunityFragment).run { viewModel.reload() }
            else -> {
                (target as PreviewTracksFragment).run {
                    viewModel.run {
                        if (hasSearchQuery()) {
                            // If no list has been published yet, the safe calls skip the
                            // invalidation.
                            items.value?.getDataSource()?.invalidate()
                        } else {
                            items.value?.getDataSource()?.invalidate()
                        }
                    }
                }
            }
        }
    }

    override fun onPreferenceClick(preference: Preference): Boolean
    {
        (target as DeveloperSettingsFragment).run {
            findNavController().navigate(R.id.action_developerSettingsFragment_to_systemMaintenanceFragment, null, null, null)
        }

        // True marks the click as handled.
        return true
    }

    override fun onChanged(value: Any?) {
        (target as (Any?) -> Unit).invoke(value)
    }
}
