/*
 * View holder for a community post row in the profile timeline, built on a generated view binding.
 * It clips the image and content views to their outlines once at construction. It wires the
 * question text to open the question's detail screen, and loads photo or video thumbnails with
 * Glide. The companion helpers turn a possibly null user into display text.
 */
package life.ongo.android.app.adapters.profile.holder

import android.graphics.drawable.ColorDrawable
import android.view.View
import databinding.ViewProfileTimelinePostBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.running.android.R
import life.ongo.android.app.models.api.common.OGResourceFile
import life.ongo.android.app.models.api.common.OGUser
import life.ongo.android.app.models.api.profile.OGProfileTimelineType
import life.ongo.android.app.models.local.profile.OGProfileCommunityQuestion

class ProfileCommunityViewHolder(val binding: ViewProfileTimelinePostBinding) :
    BaseProfileViewHolder(binding.root) {
    private val primaryColor = binding.root.context.getColor(R.color.colorPrimary)
    private val blackColor = binding.root.context.getColor(R.color.black)

    init {
        // Clipping to the outline keeps each view's content inside its background shape.
        binding.profileCommunityImage.clipToOutline = true
        binding.profileCommunityContent.clipToOutline = true
    }

    /**
     * Kind 0 makes the toggle listener log the selection and navigate to the question detail,
     * rather than expand text.
     */
    fun bindQuestionClick(item: OGProfileCommunityQuestion, activityType: OGProfileTimelineType) {
        binding.questionText.setOnClickListener(
            ProfileToggleClickListener(
                activityType,
                item,
                0
            )
        )
    }

    fun bindMedia(media: OGResourceFile?) {
        // Only photo and video media show the image view. Null media or any other type leaves the
        // view as it is.
        if (media != null && (media.type == "og.photo" || media.type == "og.video")) {
            binding.mediaImageView.visibility = View.VISIBLE
            // The gray placeholder fills the view until the image arrives. The image is then
            // center-cropped into it.
            val request = Glide.with(binding.root)
                .load(media.imageUrl)
                .placeholder(ColorDrawable(binding.root.context.getColor(R.color.ogGray3)))
            request.transition(DrawableTransitionOptions.withCrossFade())
            request.centerCrop().into(binding.mediaImageView)
        }
    }

    companion object {
        /**
         * The current user reads as "You"; otherwise the full name is used, falling back to
         * "Someone" when the user or the name is null.
         */
        fun displayNameOf(user: OGUser?): String =
            if (user?.isMe == true) "You" else user?.fullName ?: "Someone"

        /**
         * Same rule in possessive form: a full name N gives "N's", and a null user gives
         * "Someone's".
         */
        fun possessiveNameOf(user: OGUser?): String =
            if (user?.isMe == true) "your" else "${user?.fullName ?: "Someone"}'s"
    }
}
