package app.click

import android.view.View
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import io.intercom.android.sdk.homescreen.NewConversationCardViewHolder
import life.ongo.android.app.adapters.community.holder.CommunityEntityViewHolder
import life.ongo.android.app.adapters.home.holder.HomeViewHolder2
import life.ongo.android.app.fragments.community.CommunityShareFragment
import life.ongo.android.app.fragments.onboarding.OnboardingCreateAccountFragment
import life.ongo.android.app.fragments.settings.PreviewTracksFragment
import life.ongo.android.app.models.api.home.OGHomeCardProgramCarouselSession
import life.ongo.android.app.models.local.community.CommunityEntityType
import life.ongo.android.app.view.DistancePickerDialog

/**
 * The clickKind value picks the branch and so the type clickTarget is cast to. A target that
 * doesn't match its kind throws ClassCastException on click.
 */
class CommunityClickRouter(val clickTarget: Any, val clickKind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (clickKind) {
            0 -> {
                val holder = clickTarget as com.google.android.exoplayer2.ui.d_2.f
                val controlView = holder.`this$0`
                val adapterPosition = holder.adapterPosition
                // row 0 and row 1 open their sub menus, any other row closes the window
                val adapter: RecyclerView.Adapter<*>
                if (adapterPosition == 0) {
                    adapter = controlView.M0
                } else {
                    // A position other than 0 or 1 closes the window, including -1 when the holder
                    // is no longer bound.
                    if (adapterPosition != 1) {
                        controlView.N0.dismiss()
                        return
                    }
                    adapter = controlView.R0
                }
                controlView.e(adapter)
            }
            1 -> { NewConversationCardViewHolder.v(clickTarget as NewConversationCardViewHolder, v) }
            2 -> {
                val viewHolder = clickTarget as CommunityEntityViewHolder
                CommunityEntityViewHolder.Companion
                val entity = viewHolder.entity
                // Both the object id and the stream url are required. If either is missing, there
                // is no callback and no analytics event.
                if (entity != null) {
                    val objectId = entity.communityEntityObj?.objectId
                    val streamUrl = entity.communityEntityResource?.streamUrl
                    if (objectId != null && streamUrl != null) {
                        viewHolder.listener?.onVideoClick(objectId, streamUrl)
                        // Only POST entities send the newsfeed_story parameter; other types log
                        // the event with null parameters.
                        androidx.compose.foundation.layout.r_2.P(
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
                HomeViewHolder2.Companion
                val carouselSession = (clickTarget as OGHomeCardProgramCarouselSession)
                val actionAny = androidx.compose.material.x.u(carouselSession.objectId, carouselSession.isPremium)
                androidx.compose.foundation.layout.e_2.f0(Navigation.findNavController(v), actionAny)
            }
            4 -> {
                val shareFragment = clickTarget as CommunityShareFragment
                CommunityShareFragment.Companion
                shareFragment.viewModel.refresh()
            }
            5 -> { OnboardingCreateAccountFragment.handleClick(clickTarget as OnboardingCreateAccountFragment) }
            6 -> {
                PreviewTracksFragment.Companion
                (clickTarget as PreviewTracksFragment).binding.searchEditText.getText().clear()
            }
            else -> {
                // Every kind above 6 lands here, so the target must be a DistancePickerDialog.
                DistancePickerDialog.Companion
                (clickTarget as DistancePickerDialog).cancel()
            }
        }
    }

}
