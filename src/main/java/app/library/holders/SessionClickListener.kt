package app.library.holders

import android.view.View

import androidx.compose.material.x
import androidx.navigation.Navigation

import life.ongo.android.app.models.api.session.OGSession

class SessionClickListener(
    @JvmField val session: OGSession,
    @JvmField val fromPlayer: Boolean,
    @JvmField val autoStart: Boolean
) : View.OnClickListener {
    override fun onClick(view: View) {
        val action = x.w(
            session.objectId,
            fromPlayer,
            autoStart,
            session
        )

        // The nav controller is found from the clicked view, so the view must sit inside a
        // navigation host.
        androidx.compose.foundation.layout.e_2.f0(Navigation.findNavController(view), action)
    }
}
