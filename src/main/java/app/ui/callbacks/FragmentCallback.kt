/*
 * Routes observer updates by type code: 3 forwards the value to a stored function; 4, 6 and 7
 * submit a PagedList to a fragment's adapter; any other code treats the value as the result of a
 * profile save. target must match the chosen code, or the cast throws ClassCastException.
 */
package app.ui.callbacks

import android.database.sqlite.SQLiteDatabase
import android.widget.Toast
import life.ongo.android.app.analytics.tracking.AnalyticsTracker
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.paging.PagedList
import com.running.android.R
import entities.CommunityEntity
import livedata.update
import life.ongo.android.app.downloads.SessionDownload
import life.ongo.android.app.fragments.community.CommunitySearchFragment
import life.ongo.android.app.fragments.profile.ProfileFragment
import life.ongo.android.app.fragments.settings.DownloadSettingsFragment
import life.ongo.android.app.fragments.settings.ProfileSettingsFragment
import life.ongo.android.app.models.api.profile.OGProfileTimelineItem

class FragmentCallback(private val target: Any?, private val type: Int) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (type) {
            3 -> {
                val consumer = target as (Any?) -> Unit
                consumer.invoke(value)
            }
            4 -> {
                val fragment = target as CommunitySearchFragment
                fragment.adapter.submitList(value as PagedList<CommunityEntity>)
                // Each update of the search results is also recorded as an analytics event.
                AnalyticsTracker.trackEvent("community-search-update-results", null)
            }
            6 -> {
                val fragment = target as ProfileFragment
                fragment.adapter.submitList(value as PagedList<OGProfileTimelineItem>)
            }
            7 -> {
                val fragment = target as DownloadSettingsFragment
                fragment.adapter.submitList(value as PagedList<SessionDownload>)
            }
            else -> {
                // Covers every code not listed above, including 0, 1, 2 and 5; value must be a
                // Boolean, where true picks the success message, and the screen is popped whether
                // the save succeeded or failed.
                val fragment = target as ProfileSettingsFragment
                val success = value as Boolean
                val message = if (success) R.string.settings_profile_change_success
                else R.string.settings_profile_change_failure
                Toast.makeText(fragment.context, message, Toast.LENGTH_SHORT).show()
                fragment.findNavController().popBackStack()
            }
        }
    }

    /**
     * Only usable when target is a SQLiteDatabase; it starts a transaction and returns null, so
     * the caller must still mark it successful and end it.
     */
    fun beginTransaction(): Any? {
        val database = target as SQLiteDatabase
        database.beginTransaction()
        return null
    }
}
