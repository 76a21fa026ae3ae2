/*
 * Opens the session preview for the first carousel item when the button is clicked.
 */
package life.ongo.android.app.adapters.home.holder

import android.view.View
import androidx.navigation.Navigation
import life.ongo.android.app.models.api.home.OGHomeCardProgramCarousel
import life.ongo.android.app.utils.NavigationUtil
import life.ongo.android.app.utils.SessionPreviewNavigation

class ProgramCarouselClickListener(
    val carousel: OGHomeCardProgramCarousel?,
    val canStart: Boolean
) : View.OnClickListener {
    override fun onClick(v: View) {
        val launchSession = carousel?.items?.firstOrNull()
        // A null carousel, an empty item list or canStart false makes the click do nothing.
        if (launchSession == null || !canStart) return

        val directions = SessionPreviewNavigation.fromHome(launchSession.objectId, launchSession.isPremium)
        NavigationUtil.safeNavigate(Navigation.findNavController(v), directions)
    }
}
