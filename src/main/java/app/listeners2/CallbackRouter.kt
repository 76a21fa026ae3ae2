package app.listeners2

import androidx.preference.Preference
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import callbacks.Consumer
import com.google.android.exoplayer2.x
import com.running.android.R
import deferred.ObservableSource
import deferred.PendingSource
import deferred.SourceHandler
import holders.ObservableHolder
import life.ongo.android.app.fragments.community.CommunityFragment
import life.ongo.android.app.fragments.settings.DeveloperSettingsFragment
import life.ongo.android.app.fragments.settings.PreviewTracksFragment
import metadata.MetadataHolder
import seek.ClippingConfig
import seek.Seeker
import util.ListenerList.Listener
import util.Values

/**
 * In toPosition, the multiply comes before the divide to keep precision. For example, 1,500,000 µs
 * at 44,100 Hz gives 66,150, which is then clamped to [0, sampleCount-1]. Negative times clamp to
 * 0.
 */
class CallbackRouter(@JvmField val target: Any, @JvmField val kind: Int) :
    Listener, Seeker.PositionProvider, ObservableSource, SwipeRefreshLayout.f, androidx.lifecycle.b0_2,
    Preference.e_2 {
    // Converts a time in microseconds to a sample index clamped to the clip
    override fun toPosition(timeUs: Long): Long =
        (target as ClippingConfig).run { Values.clamp(timeUs * sampleRate / 1000000L, 0L, (sampleCount - 1L)) }

    override fun d() {

        // kind 4 reloads a CommunityFragment. Any other value expects a PreviewTracksFragment.
        when (kind) {
            4 -> (target as CommunityFragment).run { viewModel.reload() }
            else -> {
                (target as PreviewTracksFragment).run {
                    viewModel.run {
                        // Only the data source behind the list currently shown, search or full, is
                        // invalidated.
                        if (isSearching()) {
                            searchTracks.getDataSource()?.invalidate()
                        } else {
                            tracks.getDataSource()?.invalidate()
                        }
                    }
                }
            }
        }
    }

    override fun e(preference: Preference): Boolean
    {
        (target as DeveloperSettingsFragment).run {
            androidx.compose.animation.core.m_2.u(this).n(R.id.action_developerSettingsFragment_to_systemMaintenanceFragment, null, null, null)
        }

        return true
    }

    override fun invoke(listener: Any?) {
        return when (kind) {
            // kind 0 forwards the suppression reason. Any other value forwards the target as
            // metadata.
            0 -> (listener as x.c_2).onPlaybackSuppressionReasonChanged((target as PlayerState).suppressionReason)
            else -> (listener as x.c_2).onMetadata((target as MetadataHolder))
        }
    }

    override fun subscribe(handler: SourceHandler) {
        return (target as ObservableHolder).run {
            // Locking the holder makes the pending check, the add and the subscribe atomic against
            // other code that locks it.
            synchronized(this) {
                // Handlers arriving while the source is still pending are also recorded
                if (source is PendingSource) {
                    pendingHandlers.add(handler)
                }
                // Every handler subscribes, whether or not the source is pending.
                return source.subscribe(handler)
            }
        }
    }

    override fun g(value: Any?) {
        (target as Consumer).invoke(value)
    }
}
