/*
 * Responds to the like toggle on a post by working out the like count to show, retinting the
 * button, refreshing the holder's count labels and reporting the new state to the holder's
 * listener.
 */
package life.ongo.android.app.adapters.community.holder

import android.content.res.ColorStateList
import android.widget.CompoundButton


import app.databinding.CommunityPostBindingBase
import life.ongo.android.app.models.api.community.OGCommunityPost
import life.ongo.android.app.models.local.community.CommunityEntityType
import life.ongo.android.app.utils.CommunityPostUtil

class CommunityPostLikeListener(
    val post: OGCommunityPost,
    val binding: CommunityPostBindingBase,
    val likedTint: ColorStateList,
    val unlikedTint: ColorStateList,
    val viewHolder: CommunityPostViewHolder
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // The delta is measured against the stored post.liked flag, not the previous checked
        // state. For example, a liked post with 10 likes shows 9 when unchecked and 10 again when
        // rechecked.
        val delta = when {
            !post.liked && isChecked -> 1
            post.liked && !isChecked -> -1
            else -> 0
        }
        val newCount = post.likeCount + delta
        CommunityPostUtil.tintLikeButton(binding.likeButton, isChecked, likedTint, unlikedTint)
        viewHolder.updateCounts(newCount, post.commentCount)
        // With no objectId, the UI still updates but the listener is not told.
        viewHolder.listener?.updateEntityLike(post.objectId ?: return, CommunityEntityType.POST, isChecked)
    }
}
