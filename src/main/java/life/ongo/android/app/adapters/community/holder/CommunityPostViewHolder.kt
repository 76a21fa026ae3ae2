/*
 * Binds a community post into the shared post layout on top of the base holder's photo or video
 * handling. bind fills in author, date, counts, text and like state, then sets the click handlers.
 * Open-post and comment handlers are set only for list rows, while the like, menu and share
 * handlers are set in both modes. The like listener is detached before the check state is set and
 * attached again afterwards, so that binding never counts as a user's like.
 */
package life.ongo.android.app.adapters.community.holder

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import app.databinding.CommunityPostBindingBase
import app.di.AppComponent
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.running.android.R
import entities.CommunityEntity
import extensions.setEditedText
import imageloading.loadImage
import life.ongo.android.app.OGApplication
import life.ongo.android.app.globals.OGFeatureFlags
import life.ongo.android.app.models.api.common.OGUser
import life.ongo.android.app.models.api.community.OGCommunityPost
import life.ongo.android.app.models.local.community.CommunityEntityType
import life.ongo.android.app.utils.CommunityPostUtil
import listeners.CommunityAnswerListener

/**
 * Binds a post into the shared post layout, showing the post label and hiding the question label
 * and ribbon.
 */
class CommunityPostViewHolder(
    val binding: CommunityPostBindingBase
) : CommunityBaseViewHolder(binding.root) {

    var answerListener: CommunityAnswerListener? = null

    override fun bind(item: CommunityEntity, isDetail: Boolean) {
        super.bind(item, isDetail)
        // Only posts may reach this holder; any other entity type throws ClassCastException here.
        val post = item.communityEntityObj as OGCommunityPost
        val context = binding.root.context
        // The like button takes one of two tints: greyscale 2 when liked, greyscale 3 when not.
        val likedTint = context.getColorStateList(R.color.og_greyscale_2)
        val unlikedTint = context.getColorStateList(R.color.og_greyscale_3)

        binding.userAvatar.clipToOutline = true
        binding.commentAvatar.clipToOutline = true

        val user = post.owner
        binding.setUserName(user?.fullName)
        binding.setPostDate(CommunityPostUtil.relativeDate(post.createdAt))
        binding.setTagLabelText(null)
        updateCounts(post.likeCount, post.commentCount)
        // A post still uploading shows the loading state and is faded to half opacity.
        binding.setIsLoading(post.pendingUpload)
        binding.root.setPendingStyle(post.pendingUpload)

        // The edited marker appears only in detail mode and only when updatedAt is later than
        // createdAt; a null updatedAt shows the plain text.
        if (isDetail && post.updatedAt?.isAfter(post.createdAt) == true) {
            binding.contentText.setEditedText(post.text)
        } else {
            binding.contentText.text = post.text
        }
        binding.contentText.visibility = if (!post.text.isNullOrEmpty()) View.VISIBLE else View.GONE
        // Links are added after the text is set, since they are found in the text currently shown.
        binding.contentText.applyLinks()

        // Clearing the listener first stops the isChecked change below from reaching the like
        // listener left over from the row's previous post.
        binding.likeButton.setOnCheckedChangeListener(null)
        binding.likeButton.buttonTintList = if (post.liked) likedTint else unlikedTint
        binding.likeButton.isChecked = post.liked

        binding.typePostLabel.visibility = View.VISIBLE
        binding.typeQuestionLabel.visibility = View.GONE
        binding.ribbonImage.visibility = View.GONE
        binding.tagLabel.visibility = View.GONE
        binding.commentRecycler.visibility = View.GONE

        binding.userAvatar.loadImage(user?.avatarUrlWithFallback)
        binding.commentAvatar.loadImage(OGUser.currentUser?.avatarUrlWithFallback)

        // Only list rows open the post; in detail mode the post is already shown.
        if (!isDetail) {
            binding.rootLayout.setOnClickListener {
                // A post without an objectId makes the tap do nothing.
                listener?.onEntitySelected(post.objectId ?: return@setOnClickListener, "newsfeed-story", adapterPosition)
            }
            // The comment area opens the item through CommunityItemClickListener with kind 0.
            binding.commentContainer.setOnClickListener(CommunityItemClickListener(this, item, 0))
        }
        // Attached only after isChecked is set, so only a user's tap reaches it.
        binding.likeButton.setOnCheckedChangeListener(
            CommunityPostLikeListener(post, binding, likedTint, unlikedTint, this)
        )
        binding.menuButton.setOnClickListener {
            // Only the owner gets the text passed on, for editing.
            val bundle = if (user?.objectId == OGUser.currentUserId) {
                Bundle().apply { putString("textDescription", post.text) }
            } else null
            // A post that is not the current user's is opened with a null bundle.
            openEntity(this, post.objectId, CommunityEntityType.POST, user, bundle)
        }
        // The feature flag is read on every bind, and the share button stays hidden when the flag
        // is off or has no value (default false).
        val dvcClient = (OGApplication.ogComponent as AppComponent).devCycleClientProvider.get()
        binding.shareButton.apply {
            visibility = if (dvcClient.variable(OGFeatureFlags.EXTERNAL_SHARE.id, false).value) View.VISIBLE else View.GONE
            setOnClickListener { onShareClicked(item) }
        }
    }

    /** Same rule as for questions: each label hides at zero, the divider unless both show. */
    fun updateCounts(likes: Int, comments: Int) {
        // With 3 likes and 0 comments, the likes label shows while the comments label and the
        // divider are hidden.
        binding.dividerView.visibility = if (likes == 0 || comments == 0) View.GONE else View.VISIBLE
        binding.likesLabel.visibility = if (likes == 0) View.GONE else View.VISIBLE
        binding.commentsLabel.visibility = if (comments == 0) View.GONE else View.VISIBLE
        binding.setLikeCount(likes.toString())
        binding.setCommentCount(comments.toString())
    }

    /**
     * These accessors hand the shared layout's views to the base bind.
     */
    override fun videoView(): StyledPlayerView = binding.videoView

    override fun getRootView(): View = binding.root

    override fun imageView(): ImageView = binding.postImage

    override fun mediaContainer(): FrameLayout = binding.mediaContainer
}
