/*
 * Handles clicks that start or open a session, choosing the host type by action. Action 0 treats
 * host as SessionPreviewFragment and launches SessionActivity. Any other value treats host as
 * SessionOverviewFragment and calls its onOverviewTapped.
 */
package life.ongo.android.app.fragments.library

import android.view.View
import androidx.fragment.app.Fragment
import life.ongo.android.app.activities.SessionActivity

class SessionLaunchClickListener(private val host: Fragment, private val action: Int): View.OnClickListener {

    override fun onClick(view: View) {
        when(action) {

            0 -> {
                (host as SessionPreviewFragment).apply {
                    val session = previewViewModel.session

                    // Started for result with request code 1, passing the preview view model's
                    // session object and the expert flag from the navigation args.
                    startActivityForResult(
                        SessionActivity.getIntent(
                            context, session,
                            navArgs.isExpert, true
                        ), 1
                    )
                }
            }

            else -> {
                (host as SessionOverviewFragment).apply {
                    onOverviewTapped()
                }
            }
        }
    }
}
