/*
 * Base holder for community post and question rows. Subclasses supply the views through the
 * abstract accessors, and bind uses them to show the item's photo or play its video. The listener
 * is set from outside and is used both by the share action and by openEntity to reach the screen.
 */
package life.ongo.android.app.adapters.community.holder

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.ui.StyledPlayerView
import entities.CommunityEntity
import imageloading.loadImage
import kohii.v1.exoplayer.Kohii
import life.ongo.android.app.adapters.community.CommunityViewHolderListener
import life.ongo.android.app.models.api.common.OGUser
import life.ongo.android.app.models.local.community.CommunityEntityType

/**
 * A post or question row. The base shows the row's photo or plays its video; subclasses bind the
 * rest.
 */
abstract class CommunityBaseViewHolder(root: View) : RecyclerView.ViewHolder(root) {

    var listener: CommunityViewHolderListener? = null

    abstract fun videoView(): StyledPlayerView

    abstract fun getRootView(): View

    abstract fun imageView(): ImageView

    abstract fun mediaContainer(): FrameLayout

    /**
     * Both media views are hidden before anything else, so a recycled row never keeps the previous
     * item's photo or video.
     */
    open fun bind(item: CommunityEntity, isDetail: Boolean) {
        val resource = item.communityEntityResource
        mediaContainer().visibility = if (resource == null) View.GONE else View.VISIBLE
        imageView().visibility = View.GONE
        videoView().visibility = View.GONE
        resource ?: return
        // Videos prefer the stream URL over the mobile URL; when there is neither, both media
        // views stay hidden.
        if (resource.type == "og.video") {
            val url = resource.streamUrl ?: resource.mobileUrl ?: return
            videoView().visibility = View.VISIBLE
            Kohii[getRootView().context].setUp(url).bind(videoView())
        } else {
            imageView().visibility = View.VISIBLE
            // Photos prefer imageUrl and fall back to mobileUrl.
            imageView().loadImage(resource.imageUrl ?: resource.mobileUrl)
        }
    }

    fun onShareClicked(item: CommunityEntity) {
        listener?.shareSelected(item.communityEntityObj.objectId, item.communityEntityType)
    }

    companion object {
        /** Opens the option sheet of a row's post or question. */
        @JvmStatic
        fun openEntity(holder: CommunityBaseViewHolder, id: String?, type: CommunityEntityType, owner: OGUser?, bundle: Bundle?) {
            // A null id makes this return without calling the listener. The holder's adapter
            // position is passed along, and null is passed for the entity, position and answer
            // listener.
            holder.listener?.showEntityOptions(id ?: return, type, owner, bundle, null, holder.adapterPosition, null, null)
        }
    }
}
