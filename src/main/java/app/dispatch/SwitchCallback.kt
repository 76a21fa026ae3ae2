/*
 * Updates the community detail screen and the library filter from LiveData emissions, and opens
 * the payment screen from a developer preference click. In onChanged, kind 4 treats target as
 * CommunityEntityDetailFragment; every other kind treats it as LibraryFragment. onPreferenceClick
 * ignores kind.
 */
package app.dispatch

import androidx.lifecycle.Observer
import androidx.navigation.ActionOnlyNavDirections
import androidx.preference.Preference
import androidx.navigation.fragment.findNavController
import com.running.android.R
import life.ongo.android.app.activities.OGActivity
import life.ongo.android.app.fragments.community.CommunityEntityDetailFragment
import life.ongo.android.app.fragments.library.LibraryFragment
import life.ongo.android.app.fragments.settings.DeveloperSettingsFragment
import life.ongo.android.app.models.local.community.CommunityEntityType
import life.ongo.android.app.utils.NavigationUtil

// One class serves several callbacks; kind selects which one an instance acts as, target is what it works on.
class SwitchCallback(val target: Any?, val kind: Int) :
    Observer<Any?>, Preference.OnPreferenceClickListener {

    override fun onChanged(value: Any?) {
        when (kind) {
            4 -> {
                val fragment = target as CommunityEntityDetailFragment
                // The type becomes a pair of title and action-label resources; e.g. ANSWER gives
                // the answers title and the respond label. Null or any other type returns early
                // and leaves both unchanged.
                val type: CommunityEntityType? = value as CommunityEntityType?
                val action = when (type) {
                    CommunityEntityType.COMMENT -> R.string.community_entity_title_comments to R.string.community_comment_label
                    CommunityEntityType.ANSWER -> R.string.community_entity_title_answers to R.string.community_respond_label
                    else -> null
                } ?: return

                (fragment.activity as? OGActivity)?.title = fragment.getString(action.first)
                // The title is set only when the host is an OGActivity, but the label is always
                // set.
                fragment.binding.setActionLabel(fragment.getString(action.second))
            }
            else -> {
                val fragment = target as LibraryFragment
                // A null value is passed to setFilter unchanged.
                val entityId = value as String?
                fragment.binding.libraryFilterView.setFilter(entityId)
            }
        }
    }

    override fun onPreferenceClick(preference: Preference): Boolean {
        val fragment = target as DeveloperSettingsFragment

        // The navigation action has no arguments, and it goes through NavigationUtil.safeNavigate
        // rather than calling navigate on the controller directly.
        val directions = ActionOnlyNavDirections(R.id.action_developerSettingsFragment_to_paymentFragment2)
        NavigationUtil.safeNavigate(fragment.findNavController(), directions)
        return true
    }
}
