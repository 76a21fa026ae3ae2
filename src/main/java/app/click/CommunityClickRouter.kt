/*
 * Turns a click into one of several community, session-preview, track-search or dialog actions,
 * picked by the integer clickKind given at construction. Each kind casts clickTarget to one
 * specific type, so every instance must pair a kind with a matching target, or the cast throws
 * ClassCastException when the click arrives. The listener keeps no state of its own and acts only
 * on the target it wraps.
 */
package app.click

import android.view.View
import androidx.navigation.Navigation
import life.ongo.android.app.adapters.community.holder.CommunityEntityViewHolder
import life.ongo.android.app.fragments.community.CommunityShareFragment
import life.ongo.android.app.fragments.settings.PreviewTracksFragment
import life.ongo.android.app.models.api.home.OGHomeCardProgramCarouselSession
import life.ongo.android.app.models.local.community.CommunityEntityType
import life.ongo.android.app.utils.NavigationUtil
import life.ongo.android.app.utils.SessionPreviewNavigation
import life.ongo.android.app.view.DistancePickerDialog

/**
 * clickKind picks the branch; any value other than 2, 3, 4 or 6 falls to the dialog-cancel branch.
 */
class CommunityClickRouter(val clickTarget: Any, val clickKind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (clickKind) {
            2 -> {
                val viewHolder = clickTarget as CommunityEntityViewHolder
                CommunityEntityViewHolder.Companion
                val entity = viewHolder.entity
                // The video opens only when the holder has an entity with both an object id and a
                // stream URL; otherwise the click does nothing and no event is tracked.
                if (entity != null) {
                    val objectId = entity.communityEntityObj?.objectId
                    val streamUrl = entity.communityEntityResource?.streamUrl
                    if (objectId != null && streamUrl != null) {
                        viewHolder.listener?.openVideo(objectId, streamUrl)
                        life.ongo.android.app.analytics.tracking.AnalyticsTracker.trackEvent(
                            "community-feed-video-fullscreen",
                            if (entity.communityEntityType == CommunityEntityType.POST) {
                                mapOf(Pair("newsfeed_story", objectId))
                            } else {
                                null
                            }
                        )
                    }
                }
            }
            3 -> {
                val carouselSession = (clickTarget as OGHomeCardProgramCarouselSession)
                // The direction depends on both the session's objectId and its isPremium flag, and
                // goes through safeNavigate on the clicked view's controller.
                val actionAny = SessionPreviewNavigation.fromHome(carouselSession.objectId, carouselSession.isPremium)
                NavigationUtil.safeNavigate(Navigation.findNavController(v), actionAny)
            }
            4 -> {
                val shareFragment = clickTarget as CommunityShareFragment
                CommunityShareFragment.Companion
                // Reloads the share screen's data through its view model.
                shareFragment.viewModel.refresh()
            }
            // Empties the search field's text in place.
            6 -> {
                PreviewTracksFragment.Companion
                (clickTarget as PreviewTracksFragment).binding.searchInput.getText().clear()
            }
            else -> {
                (clickTarget as DistancePickerDialog).cancel()
            }
        }
    }

}
