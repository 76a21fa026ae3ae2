package app.dispatch

import analytics.Dispatcher
import android.database.Cursor
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.preference.Preference
import audio.AudioAttributesInfo
import com.google.android.exoplayer2.Player
import com.running.android.R
import events.ListenerGroup
import life.ongo.android.app.activities.OGActivity
import life.ongo.android.app.fragments.community.CommunityEntityDetailFragment
import life.ongo.android.app.fragments.library.LibraryFragment
import life.ongo.android.app.fragments.library.SessionPreviewFragment
import life.ongo.android.app.fragments.settings.DeveloperSettingsFragment
import life.ongo.android.app.fragments.settings.PreviewTracksFragment
import life.ongo.android.app.models.local.community.CommunityEntityType
import paging.PageEvent

// One class serves several callbacks; kind selects which one an instance acts as, target is what it works on.
class ActionCallback(val target: Any?, val kind: Int) : EventRecords.RecordListener, ListenerGroup.Listener,
    Observer<Any?>, Preference.OnPreferenceClickListener {

    @Suppress("UNCHECKED_CAST")
    override fun apply(cursor: Any?): Any? {
        // Groups rows by the timestamp in column 0. Existing sets are appended to rather than
        // replaced, so the map keeps entries from earlier calls.
        val records = target as MutableMap<Long, MutableSet<EventRecords.RecordEntry>>
        val events = cursor as Cursor
        while (events.moveToNext()) {
            val timestamp = events.getLong(0)
            var existingRecordSet = records[timestamp]
            // The set for a timestamp is created on its first row; later rows with the same
            // timestamp join it, and the set keeps one copy of entries that compare equal.
            if (existingRecordSet == null) {
                existingRecordSet = HashSet()
                records[timestamp] = existingRecordSet
            }
            existingRecordSet.add(EventRecords.RecordEntry(events.getString(1), events.getString(2)))
        }
        return null
    }

    override fun invoke(event: Any?) {
        // Kind 1 passes the audio attributes held in target to each listener; every other kind
        // casts the event to Dispatcher instead.
        when (kind) {
            1 -> {
                val attributes = target as AudioAttributesInfo
                val listener = event as Player.Listener
                listener.onAudioAttributesChanged(attributes)
            }
            else -> (event as Dispatcher).onPlayerUpdate()
        }
    }

    override fun onChanged(value: Any?) {
        when (kind) {
            3 -> {
                val fragment = target as CommunityEntityDetailFragment
                val event = value as PageEvent

                // Pages are submitted only while the entity type is POST; otherwise the event is
                // dropped.
                if (fragment.viewModel.entityType.value == CommunityEntityType.POST)
                    fragment.entityAdapter.submitPage(event)
            }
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
                fragment.binding.sessionPreviewRecyclerView.visibility = if (!isDemo) View.VISIBLE else View.GONE
                fragment.binding.sessionPreviewStartButton.visibility = if (!isDemo) View.VISIBLE else View.GONE
                fragment.binding.sessionMarkAsCompletedButton.visibility = if (!isDemo) View.VISIBLE else View.GONE
            }
            else -> {
                val fragment = target as PreviewTracksFragment
                // A null value leaves the image and the preview untouched.
                val isDemo = value as Boolean?
                if (isDemo != null) {
                    var visibility = View.GONE
                    val view: ImageView = fragment.binding.previewImageView
                    if (isDemo) {
                        visibility = View.VISIBLE
                    } else if (fragment.viewModel.isPreviewing()) {
                        fragment.viewModel.setPreviewTrack(null)
                    }
                    view.visibility = visibility
                }
            }
        }
    }

    override fun onPreferenceClick(preference: Preference): Boolean {
        val fragment: Fragment = target as DeveloperSettingsFragment

        val activity = fragment.activity as? OGActivity
        // No message is shown when the fragment is not hosted by an OGActivity; the click still
        // counts as handled.
        if (activity != null) {
            androidx.compose.animation.core.m_2.V(
                activity, R.id.ogActivityTop, "Thank you for your feedback!",
                false, null, null, null, false, null, 252
            )
        }
        return true
    }
}
