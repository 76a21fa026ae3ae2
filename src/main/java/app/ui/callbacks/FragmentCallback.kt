package app.ui.callbacks

import android.database.sqlite.SQLiteDatabase
import android.widget.Toast
import androidx.compose.animation.core.m_2
import androidx.compose.foundation.layout.r_2
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.exoplayer2.x
import com.running.android.R
import j2.i_2
import life.ongo.android.app.fragments.community.CommunitySearchFragment
import life.ongo.android.app.fragments.home.HomeNotificationsFragment
import life.ongo.android.app.fragments.profile.ProfileFragment
import life.ongo.android.app.fragments.settings.DownloadSettingsFragment
import life.ongo.android.app.fragments.settings.ProfileSettingsFragment
import xb.s

/**
 * `type` decides which role `target` plays. A type paired with a target of another class throws
 * ClassCastException on the cast.
 */
class FragmentCallback(private val target: Any?, private val type: Int) : j9.m_2.a_2<x.c_2>, Observer<Any?>, SwipeRefreshLayout.OnRefreshListener {

    /**
     * This always casts the target to HomeNotificationsFragment, whatever `type` holds.
     */
    override fun onRefresh() {
        val fragment = target as HomeNotificationsFragment
        val viewModel = fragment.viewModel
        // A null data source skips the invalidation. isRefreshing is still given false straight
        // away.
        viewModel.notifications.dataSource?.invalidate()
        s.i1(viewModel.isRefreshing, false)
    }

    override fun onChanged(value: Any?) {
        when (type) {
            3 -> {
                val consumer = target as og.l_2
                consumer.invoke(value)
            }
            4 -> {
                val fragment = target as CommunitySearchFragment
                fragment.adapter.submitList(value as i_2)
                r_2.P("community-search-update-results", null)
            }
            6 -> {
                val fragment = target as ProfileFragment
                fragment.adapter.submitList(value as i_2)
            }
            7 -> {
                val fragment = target as DownloadSettingsFragment
                fragment.adapter.submitList(value as i_2)
            }
            else -> {
                val fragment = target as ProfileSettingsFragment
                val success = value as Boolean
                val message = if (success) R.string.settings_profile_change_success
                else R.string.settings_profile_change_failure
                Toast.makeText(fragment.context, message, Toast.LENGTH_SHORT).show()
                // This runs after the toast for both success and failure.
                m_2.u(fragment).r()
            }
        }
    }

    /**
     * Always returns null. The caller must end the transaction it opened.
     */
    fun beginTransaction(): Any? {
        val database = target as SQLiteDatabase
        database.beginTransaction()
        return null
    }

    override fun invoke(listener: x.c_2) {
        listener.onVideoSizeChanged(target as k9.s)
    }
}
