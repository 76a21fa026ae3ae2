/*
 * Opens the session preview on click, building the action from the session's objectId, the
 * fromPlayer and autoStart flags, and the session itself.
 */
package app.library.holders

import android.view.View

import androidx.navigation.Navigation

import life.ongo.android.app.models.api.session.OGSession
import life.ongo.android.app.utils.NavigationUtil
import life.ongo.android.app.utils.SessionPreviewNavigation

class SessionClickListener(
    @JvmField val session: OGSession,
    @JvmField val fromPlayer: Boolean,
    @JvmField val autoStart: Boolean
) : View.OnClickListener {
    override fun onClick(view: View) {
        val action = SessionPreviewNavigation.fromProgramPreview(
            session.objectId,
            fromPlayer,
            autoStart,
            session
        )

        // The NavController is looked up from the clicked view, so that view must sit inside a
        // navigation host.
        NavigationUtil.safeNavigate(Navigation.findNavController(view), action)
    }
}
