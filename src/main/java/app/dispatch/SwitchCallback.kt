package app.dispatch

import analytics.Dispatcher
import android.database.Cursor
import androidx.lifecycle.Observer
import androidx.navigation.ActionOnlyNavDirections
import androidx.preference.Preference
import callbacks.CallbackRegistry
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
import com.running.android.R
import events.ListenerGroup
import life.ongo.android.app.activities.OGActivity
import life.ongo.android.app.fragments.community.CommunityEntityDetailFragment
import life.ongo.android.app.fragments.library.LibraryFragment
import life.ongo.android.app.fragments.settings.DeveloperSettingsFragment
import life.ongo.android.app.models.local.community.CommunityEntityType

// One class serves several callbacks; kind selects which one an instance acts as, target is what it works on.
class SwitchCallback(val target: Any?, val kind: Int) : EventRecords.RecordListener,
    com.google.android.exoplayer2.m_2.e_2, ListenerGroup.Listener, CallbackRegistry.ListenerCallback,
    Observer<Any?>, Preference.OnPreferenceClickListener {

    /**
     * Each row is reported to the target as a dropped event with reason MESSAGE_TOO_OLD, using
     * column 0 as an int id and column 1 as the string data; the result is always null.
     */
    override fun apply(cursor: Any?): Any? {
        val eventRecords = target as EventRecords
        val events = cursor as Cursor
        // An empty cursor records nothing; rows are read from the cursor's current position
        // onward.
        while (events.moveToNext()) {
            val eventId = events.getInt(0)
            val eventData = events.getString(1)

            eventRecords.recordDroppedEvent(eventId, LogEventDropped.Reason.MESSAGE_TOO_OLD, eventData)
        }
        return null
    }

    override fun invoke(event: Any?) {
        (event as Dispatcher).onPlayerEvent()
    }

    override fun onChanged(value: Any?) {
        // Only kind 4 is checked; any other kind casts target to LibraryFragment, so a mismatched
        // target throws ClassCastException.
        when (kind) {
            4 -> {
                val fragment = target as CommunityEntityDetailFragment
                // A null value or any type other than COMMENT or ANSWER returns early, leaving the
                // title and action label as they were.
                val type: CommunityEntityType? = value as CommunityEntityType?
                val action = when (type) {
                    CommunityEntityType.COMMENT -> R.string.community_entity_title_comments to R.string.community_comment_label
                    CommunityEntityType.ANSWER -> R.string.community_entity_title_answers to R.string.community_respond_label
                    else -> null
                } ?: return

                (fragment.activity as? OGActivity)?.title = fragment.getString(action.first)
                fragment.binding.setActionLabel(fragment.getString(action.second))
            }
            else -> {
                val fragment = target as LibraryFragment
                val entityId = value as String?
                fragment.binding.libraryFilterView.setFilter(entityId)
            }
        }
    }

    /**
     * Ignores kind; returning true marks the click as handled.
     */
    override fun onPreferenceClick(preference: Preference): Boolean {
        val fragment = target as DeveloperSettingsFragment

        val directions = ActionOnlyNavDirections(R.id.action_developerSettingsFragment_to_paymentFragment2)
        androidx.compose.foundation.layout.e_2.f0(androidx.compose.animation.core.m_2.u(fragment), directions)
        return true
    }
}
