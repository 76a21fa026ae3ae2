/*
 * Decides what tapping start on the session preview does. A missing session or session id does
 * nothing, and a non-premium session launches SessionActivity. A premium session either launches
 * it or sends the user to the payment screen. The nested run and with blocks make presenter,
 * fragment and session members reachable unqualified, and each return exits onClick directly.
 */
package life.ongo.android.app.fragments.library

import android.view.View
import androidx.navigation.fragment.findNavController
import life.ongo.android.app.activities.SessionActivity
import life.ongo.android.app.adapters.session_preview.SessionPreviewPresenter
import life.ongo.android.app.fragments.payments.PaywallContext
import life.ongo.android.app.managers.OGCommunityManager
import life.ongo.android.app.utils.AuthUtil
import life.ongo.android.app.utils.NavigationUtil

class SessionPreviewStartClickListener(private val presenter: SessionPreviewPresenter,
                           private val fragment: SessionPreviewFragment): View.OnClickListener {

    override fun onClick(view: View) {
        presenter.run {
            fragment.run {
                // Block premium session for non premium user
                with(presenter.session) {
                    if(this != null) {
                        val sessionId = objectId ?: return
                        // Kept as a lambda so the activity starts, with request code 1, only in
                        // the branches that call it.
                        val launch = {
                            startActivityForResult(
                                SessionActivity.getIntent(
                                    context,
                                    sessionId,
                                    navArgs.isExpert
                                ), 1
                            )
                        }

                        // Exceptions
                        if (isPremium) {
                            // Payments switched off or user not marked as non-paying
                            if(OGCommunityManager.currentCommunity?.allowPayments != true || AuthUtil.cost.isPaying() != false) {
                                launch()
                                return
                            }
                            // Bypass payments for experts
                            if(navArgs.isExpert) {
                                launch()
                                return
                            }
                            // For example, a premium og.go-session seen by a non-paying,
                            // non-expert user opens the paywall with LIBRARY_SINGLE, while any
                            // other type uses LIBRARY_PROGRAM.
                            val paywallContext = if(type == "og.go-session") {
                                PaywallContext.LIBRARY_SINGLE
                            }
                            else {
                                PaywallContext.LIBRARY_PROGRAM
                            }
                            val directions = SessionPreviewFragmentDirections.ActionSessionPreviewFragmentToPaymentFragment(
                                null, paywallContext.context, false)
                            NavigationUtil.safeNavigate(fragment.findNavController(), directions)
                            return
                        }

                        launch()
                    }
                }
            }
        }
    }
}
