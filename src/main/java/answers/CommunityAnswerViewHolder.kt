package answers

import android.os.Bundle
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import databinding.ViewCommunityResponseBinding
import entities.CommunityEntity
import imageloading.loadImage
import life.ongo.android.app.adapters.community.CommunityViewHolderListener
import life.ongo.android.app.adapters.community.holder.setPendingStyle
import life.ongo.android.app.models.api.common.OGUser
import life.ongo.android.app.models.api.community.OGCommunityAnswer
import life.ongo.android.app.models.api.community.OGCommunityComment
import listeners.CommunityAnswerListener

/**
 * A reply row: an answer to a question or a comment on a post, with its owner and an option
 * button.
 */
class CommunityAnswerViewHolder(val binding: ViewCommunityResponseBinding) : RecyclerView.ViewHolder(binding.root) {
    private val avatar: ImageView = binding.avatar
    private val userName: TextView = binding.userName
    private val text: TextView = binding.text
    private val menuButton: ImageButton = binding.menuButton

    /**
     * parentPosition and position are the row's place when it is shown inside another row; null
     * positions make the screen reload the list after an edit or delete.
     */
    fun bind(
        entity: CommunityEntity,
        listener: CommunityViewHolderListener?,
        answerListener: CommunityAnswerListener?,
        parentPosition: Int?,
        position: Int?
    ) {
        val owner: OGUser?
        val body: String?
        val parentId: String?
        val pending: Boolean
        when (entity) {
            is OGCommunityAnswer -> {
                owner = entity.owner
                body = entity.text
                parentId = entity.questionId
                pending = entity.pendingUpload
            }
            is OGCommunityComment -> {
                owner = entity.owner
                body = entity.comment?.text
                parentId = entity.story
                pending = entity.pendingUpload
            }
            else -> return
        }
        avatar.clipToOutline = true
        avatar.loadImage(owner?.avatarUrlWithFallback)
        userName.text = owner?.fullName
        text.text = body
        itemView.setPendingStyle(pending)
        userName.setOnClickListener { listener?.openUserProfile(owner?.objectId) }
        menuButton.setOnClickListener {
            // Only the owner gets the text passed on, for editing.
            val bundle = if (owner?.objectId == OGUser.currentUserId) {
                Bundle().apply {
                    putString("textDescription", body)
                    putString("parentId", parentId)
                }
            } else null
            listener?.showEntityOptions(
                entity.communityEntityObj.objectId ?: return@setOnClickListener, entity.communityEntityType,
                owner, bundle, entity, parentPosition, position, answerListener
            )
        }
    }
}
