/*
 * Click handler that launches SessionActivity for the given session's objectId from
 * SessionOverviewFragment, expecting a result back.
 */
package life.ongo.android.app.fragments.library

import android.view.View
import life.ongo.android.app.activities.SessionActivity
import life.ongo.android.app.models.api.session.OGSession

/**
 * Starts the session activity for [session] from [SessionOverviewFragment]
 */
internal class SessionStartClickListener(
    private val fragment: SessionOverviewFragment,
    private val session: OGSession
): View.OnClickListener {
    /**
     * Request code 1 is what the fragment's onActivityResult receives for this launch.
     */
    override fun onClick(v: View?) {
        fragment.startActivityForResult(
            SessionActivity.newIntent(
                context = fragment.context,
                sessionId = session.objectId
            ),
            1
        )
    }
}
