package app.listeners2

import androidx.activity.s
import androidx.preference.Preference
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import callbacks.Consumer
import com.google.android.exoplayer2.x
import events.Dispatcher
import life.ongo.android.app.fragments.community.CommunityEntityDetailFragment
import life.ongo.android.app.fragments.settings.OGSettingsFragment
import util.ListenerList.Listener

/**
 * In invoke, kind 0 reports player loading and any other value calls Dispatcher.onUpdate.
 */
class ActionCallback(@JvmField val target: Any, @JvmField val kind: Int) : Listener, SwipeRefreshLayout.f, androidx.lifecycle.b0_2, Preference.e_2 {

    override fun e(preference: Preference): Boolean {
        (target as OGSettingsFragment).run {
            androidx.compose.foundation.layout.r_2.P("settings-select-privacyPolicy", null)
            s.k0(this, "https://api.fitapp.example/privacy")
        }
        return true
    }

    override fun invoke(listener: Any?) {
        return when (kind) {
            // Both loading callbacks receive the same value, so a listener overriding either one
            // sees it.
            0 -> (listener as x.c_2).run { onLoadingChanged((target as PlayerState).isLoading); onIsLoadingChanged((target as PlayerState).isLoading) }
            else -> (listener as Dispatcher).onUpdate()
        }
    }

    override fun d() {
        (target as CommunityEntityDetailFragment).run {
            // The view model refreshes before the content is redrawn.
            viewModel.refresh()
            refreshContent()
        }
    }

    override fun g(value: Any?) {
        (target as Consumer).invoke(value)
    }
}
