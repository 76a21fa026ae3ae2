/*
 * Binds a community question into the shared post layout and wires its listeners. It fills in the
 * owner, date, title, counts, like state and text, then switches between list and detail
 * presentation. In list mode the question's answers appear in a nested recycler; in detail mode
 * the answers and the actions container are hidden. updateCounts is also called by
 * QuestionLikeListener, so the count labels and divider stay in step after a toggle. The
 * feature-flag client is fetched on every bind and decides whether the share button shows.
 */
package life.ongo.android.app.adapters.community.holder

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.core.content.ContextCompat

import listeners.CommunityAnswerListener
import answers.CommunityAnswersAdapter
import com.devcycle.sdk.android.api.DVCClient
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.running.android.R

import app.databinding.CommunityPostBindingBase
import app.di.AppComponent
import entities.CommunityEntity
import extensions.setEditedText
import imageloading.loadImage
import life.ongo.android.app.OGApplication
import life.ongo.android.app.globals.OGFeatureFlags
import life.ongo.android.app.models.api.common.OGUser
import life.ongo.android.app.models.api.community.OGCommunityQuestion
import life.ongo.android.app.utils.CommunityPostUtil

class CommunityQuestionViewHolder(
    val binding: CommunityPostBindingBase
) : CommunityBaseViewHolder(binding.root) {

    companion object {
    }

    var answerListener: CommunityAnswerListener? = null
    /**
     * Assigned at the start of bind; reading it before the first bind throws.
     */
    lateinit var dvcClient: DVCClient

    override fun bind(item: CommunityEntity, isDetail: Boolean) {
        super.bind(item, isDetail)
        dvcClient = (OGApplication.ogComponent as AppComponent).devCycleClientProvider.get()

        val question = item.communityEntityObj as OGCommunityQuestion
        // A null isPendingUpload counts as not loading.
        val isLoading = question.isPendingUpload == true
        val context = binding.root.context
        val likedTint = context.getColorStateList(R.color.og_greyscale_2)
        val unlikedTint = context.getColorStateList(R.color.og_greyscale_3)

        binding.userAvatar.clipToOutline = true
        binding.commentAvatar.clipToOutline = true

        val user = question.owner
        binding.setUserName(user?.fullName)
        binding.setPostDate(CommunityPostUtil.relativeDate(question.createdAt))
        binding.setTagLabelText(question.title)

        // Missing upvotes display as zero.
        updateCounts(question.upvotes ?: 0, question.answerCount)
        binding.setIsLoading(isLoading)
        binding.contentText.text = question.description

        binding.root.setPendingStyle(isLoading)

        // A null upvotedByUser shows as not liked, and QuestionLikeListener then ignores toggles
        // because it returns on that null.
        val isLiked = question.upvotedByUser ?: false
        binding.likeButton.buttonTintList = if (isLiked) likedTint else unlikedTint
        binding.likeButton.isChecked = isLiked

        binding.typePostLabel.visibility = View.GONE
        binding.typeQuestionLabel.visibility = View.VISIBLE
        binding.ribbonImage.visibility = View.VISIBLE

        // Detail mode shows the tag label, marks edited descriptions and hides the actions
        // container.
        if (isDetail) {
            binding.tagLabel.visibility = View.VISIBLE

            if (question.wasEdited()) {
                binding.contentText.setEditedText(question.description)
            } else {
                binding.contentText.text = question.description
            }
            binding.root.findViewById<View>(R.id.communityPostActionsContainer).visibility = View.GONE
        }
        // This runs after the detail branch, so an empty or null description is hidden in both
        // modes.
        binding.contentText.visibility = if (!question.description.isNullOrEmpty()) View.VISIBLE else View.GONE
        binding.contentText.applyLinks()
        binding.userAvatar.loadImage(user?.avatarUrlWithFallback)
        // Relative luminance of the primary color
        val primaryColor = ContextCompat.getColor(context, R.color.colorPrimary)
        // The packed ARGB int is split into blue (low byte), green and red, each weighted by its
        // luminance factor.
        val luminance = (primaryColor and 0xff) * 0.0722f +
                ((primaryColor shr 8 and 0xff) * 0.7152f + (primaryColor shr 16 and 0xff) * 0.2126f)
        // The result is compared on a 0 to 1 scale. For example, white gives 255/255 = 1.0, which
        // is not below 0.75, so the dark variant is used; pure red gives about 54/255 ≈ 0.21, so
        // colorPrimary is used.
        binding.userNameLabel.setTextColor(
            ContextCompat.getColor(
                context,
                if (luminance / 255 < 0.75f) R.color.colorPrimary else R.color.colorPrimaryDark
            )
        )
        binding.commentAvatar.loadImage(OGUser.currentUser?.avatarUrlWithFallback)
        // Only list rows get a click listener that reports the selection.
        if (!isDetail) {
            binding.rootLayout.setOnClickListener(
                CommunityActionClickListener(this, question, 0)
            )
        }
        binding.likeButton.setOnCheckedChangeListener(
            QuestionLikeListener(question, this, likedTint, unlikedTint)
        )
        binding.menuButton.setOnClickListener(
            QuestionMenuClickListener(question, this)
        )
        binding.commentRecycler.run {

            if (question.answers.isNullOrEmpty() || isDetail) {
                visibility = View.GONE
            } else {
                // This drops answers whose first resource file has type "og.video"; answers with
                // no files are kept.
                val answers = question.answers?.filter { answer ->
                    answer.resourceFiles?.firstOrNull()?.type != "og.video"
                }

                // The adapter receives the current answerListener and adapterPosition, so it must
                // be set before bind for answers to use it.
                adapter = CommunityAnswersAdapter(
                    items = answers,
                    answerListener = answerListener,
                    itemListener = listener,
                    parentPosition = adapterPosition
                )
                this.visibility = View.VISIBLE
                setHasFixedSize(true)
            }
        }
        // The flag defaults to false when it has no value.
        val devCycleEnabled = dvcClient.variable(OGFeatureFlags.EXTERNAL_SHARE.id, false).value
        binding.shareButton.apply {
            visibility = if(devCycleEnabled) View.VISIBLE else View.GONE
            setOnClickListener {
                onShareClicked(item)
            }
        }
    }

    override fun videoView(): StyledPlayerView {
        return binding.videoView
    }

    /**
     * The divider shows only when both counts are non-zero. For example, 3 likes and 0 comments
     * hides the divider and the comments label but keeps the likes label.
     */
    fun updateCounts(likes: Int, comments: Int) {
        binding.dividerView.visibility = if (likes == 0 || comments == 0) View.GONE else View.VISIBLE
        binding.likesLabel.visibility = if (likes == 0) View.GONE else View.VISIBLE
        binding.commentsLabel.visibility = if (comments == 0) View.GONE else View.VISIBLE
        binding.setLikeCount(likes.toString())
        binding.setCommentCount(comments.toString())
    }

    override fun getRootView(): View = binding.root

    override fun imageView(): ImageView = binding.postImage

    override fun mediaContainer(): FrameLayout = binding.mediaContainer

}
