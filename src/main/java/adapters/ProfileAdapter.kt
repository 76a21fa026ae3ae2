/*
 * Shows a profile header at position 0 and, below it, the timeline items of a PagedList held by an
 * AsyncPagedListDiffer whose callback shifts every change down one position. Each item's timeline
 * type picks its view type, and onBindViewHolder fills the matching holder through the private
 * bind helpers. The header reads userProfileResponse, while goal and track-complete rows read
 * isMyProfile at bind time; setting the response rebinds only the header, and changing isMyProfile
 * rebinds nothing by itself. itemListener is handed to track-complete and workout-run holders on
 * each bind.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.paging.AsyncPagedListDiffer
import androidx.paging.PagedList
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView
import app.click.RoutedClickListener
import com.bumptech.glide.Glide
import com.running.android.R
import databinding.ViewProfileDateBinding
import databinding.ViewProfileHeaderBinding
import databinding.ViewProfileTimelineDataWorkoutRunBinding
import life.ongo.android.app.adapters.profile.holder.BaseProfileViewHolder
import life.ongo.android.app.adapters.profile.holder.DeepLinkClickListener
import life.ongo.android.app.adapters.profile.holder.GoalNavigationClickListener
import life.ongo.android.app.adapters.profile.holder.ProfileActionClickListener
import life.ongo.android.app.adapters.profile.holder.ProfileCommunityViewHolder
import life.ongo.android.app.adapters.profile.holder.ProfileDateViewHolder
import life.ongo.android.app.adapters.profile.holder.ProfileGoalViewHolder
import life.ongo.android.app.adapters.profile.holder.ProfileItemListener
import life.ongo.android.app.adapters.profile.holder.ProfileItemViewHolder
import life.ongo.android.app.adapters.profile.holder.ProfileTimelineDataWorkoutRunViewHolder
import life.ongo.android.app.adapters.profile.holder.ProfileToggleClickListener
import life.ongo.android.app.adapters.profile.holder.TrackCompleteClickListener
import life.ongo.android.app.models.api.profile.OGProfileTimelineItem
import life.ongo.android.app.models.api.profile.OGProfileTimelineType
import life.ongo.android.app.services.retrofit.UserProfileResponse
import org.threeten.bp.format.DateTimeFormatter

/**
 * A profile: the header with the user at position 0, then the paged timeline.
 */
class ProfileAdapter : RecyclerView.Adapter<BaseProfileViewHolder>() {

    var itemListener: ProfileItemListener? = null

    var isMyProfile: Boolean = false

    var userProfileResponse: UserProfileResponse? = null
        set(value) {
            field = value
            // Only the header depends on the response, so only position 0 is rebound.
            notifyItemChanged(HEADER_POSITION)
        }

    // Timeline changes arrive for list positions; the header moves them down by one.
    private val differ = AsyncPagedListDiffer(
        object : ListUpdateCallback {
            override fun onInserted(position: Int, count: Int) = notifyItemRangeInserted(position + 1, count)
            override fun onRemoved(position: Int, count: Int) = notifyItemRangeRemoved(position + 1, count)
            override fun onMoved(fromPosition: Int, toPosition: Int) = notifyItemMoved(fromPosition + 1, toPosition + 1)
            override fun onChanged(position: Int, count: Int, payload: Any?) =
                notifyItemRangeChanged(position + 1, count, payload)
        },
        AsyncDifferConfig.Builder(BaseProfileViewHolder.diffCallback).build()
    )

    /**
     * Full month name, unpadded day and four-digit year, with month names in the device's default
     * locale.
     */
    private val dateFormatter = DateTimeFormatter.ofPattern("MMMM d, yyyy")

    fun submitList(pagedList: PagedList<OGProfileTimelineItem>?) {
        differ.submitList(pagedList)
    }

    /**
     * The header row exists even with no timeline: no list gives 1 row, 30 items give 31.
     */
    override fun getItemCount(): Int = differ.itemCount + 1

    override fun getItemViewType(position: Int): Int {
        if (position == HEADER_POSITION) return TYPE_HEADER
        return when (differ.getItem(position - 1)?.type) {
            OGProfileTimelineType.DATE -> TYPE_DATE
            OGProfileTimelineType.GOAL -> TYPE_GOAL
            OGProfileTimelineType.COMMUNITY_POST, OGProfileTimelineType.COMMUNITY_QUESTION -> TYPE_COMMUNITY
            OGProfileTimelineType.TRACK_COMPLETE -> TYPE_TRACK_COMPLETE
            OGProfileTimelineType.DATA_WORKOUT_RUN -> TYPE_WORKOUT_RUN
            // A row whose page is not loaded, or an item without a type, is treated as a date row;
            // onBindViewHolder hides the former.
            null -> TYPE_DATE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseProfileViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_HEADER -> HeaderViewHolder(
                DataBindingUtil.inflate(inflater, R.layout.view_profile_header, parent, false)
            )
            TYPE_GOAL -> ProfileGoalViewHolder(
                DataBindingUtil.inflate(inflater, R.layout.view_profile_goal, parent, false), false
            )
            TYPE_COMMUNITY -> ProfileCommunityViewHolder(
                DataBindingUtil.inflate(inflater, R.layout.view_profile_timeline_post, parent, false)
            )
            TYPE_TRACK_COMPLETE -> ProfileItemViewHolder(
                DataBindingUtil.inflate(inflater, R.layout.view_profile_timeline_complete, parent, false)
            )
            TYPE_WORKOUT_RUN -> {
                val binding: ViewProfileTimelineDataWorkoutRunBinding =
                    DataBindingUtil.inflate(inflater, R.layout.view_profile_timeline_data_workout_run, parent, false)
                ProfileTimelineDataWorkoutRunViewHolder(binding, false).also { holder ->
                    binding.profileTimelineRunDataMap.onCreate(null)
                    binding.root.setOnClickListener(RoutedClickListener(holder, 3))
                }
            }
            else -> ProfileDateViewHolder(
                DataBindingUtil.inflate<ViewProfileDateBinding>(inflater, R.layout.view_profile_date, parent, false)
            )
        }
    }

    override fun onBindViewHolder(holder: BaseProfileViewHolder, position: Int) {
        if (holder is HeaderViewHolder) {
            holder.bind(userProfileResponse)
            return
        }
        // A row not loaded yet stays hidden until its page arrives.
        val item = differ.getItem(position - 1)
        // Set on every bind, since a recycled holder may have been hidden while it held a
        // placeholder.
        holder.setItemVisible(item != null)
        item ?: return

        when (holder) {
            is ProfileDateViewHolder -> holder.label.text = item.date?.format(dateFormatter)
            is ProfileGoalViewHolder -> bindGoal(holder, item.goal)
            is ProfileCommunityViewHolder -> bindCommunity(holder, item)
            is ProfileItemViewHolder -> bindTrackComplete(holder, item)
            is ProfileTimelineDataWorkoutRunViewHolder -> {
                // The data and presenter are set before the map is requested, because the holder
                // itself is passed as the map's callback.
                holder.workoutData = item.workoutData
                holder.presenter = itemListener
                holder.binding.profileTimelineRunDataMap.visibility = View.VISIBLE
                holder.binding.profileTimelineRunDataMap.getMapAsync(holder)
            }
        }
    }

    /**
     * The goal reads as its label; a value with no label reads as "Other". Only the own goal opens
     * the goal picker.
     */
    private fun bindGoal(holder: ProfileGoalViewHolder, goal: String?) {
        val resources = holder.itemView.resources
        val labels = resources.getStringArray(R.array.account_setup_goal_labels)
        val values = resources.getStringArray(R.array.account_setup_goal_values)
        // indexOf gives -1 for a null goal or one not among the values, and getOrNull then yields
        // null, so the "Other" text shows; a goal equal to the third value shows the third label.
        val index = values.indexOf(goal)
        holder.binding.profileGoalText.text =
            labels.getOrNull(index) ?: resources.getString(R.string.profile_goal_other)
        // Set or cleared on every bind, so a recycled row from the own profile does not stay
        // clickable on another user's.
        holder.itemView.setOnClickListener(if (isMyProfile) GoalNavigationClickListener() else null)
    }

    private fun bindCommunity(holder: ProfileCommunityViewHolder, item: OGProfileTimelineItem) {
        // A community item with no type leaves the holder as it was last bound.
        val type = item.type ?: return
        val context = holder.itemView.context
        val post = item.post
        val question = item.question
        // Media is hidden first, and only the post branch calls bindMedia, so a question row does
        // not keep a recycled post's media view.
        holder.binding.mediaImageView.visibility = View.GONE
        // Only questions have a description; posts pass null, which hides both the description and
        // its toggle.
        bindDescription(holder, if (type == OGProfileTimelineType.COMMUNITY_QUESTION) question?.description else null)
        if (type == OGProfileTimelineType.COMMUNITY_POST && post != null) {
            holder.binding.profileCommunityTitle.text = context.getString(
                R.string.profile_timeline_posted, ProfileCommunityViewHolder.displayNameOf(post.owner)
            )
            holder.binding.questionText.text = post.text
            // Each branch clears the click it does not use, since holders are reused between posts
            // and questions.
            holder.binding.questionText.setOnClickListener(null)
            holder.itemView.setOnClickListener(ProfileActionClickListener(type, post, 0))
            holder.bindMedia(post.media)
            bindAvatar(holder, post.owner?.avatarUrlWithFallback)
        } else if (question != null) {
            holder.binding.profileCommunityTitle.text = context.getString(
                R.string.profile_timeline_asked, ProfileCommunityViewHolder.displayNameOf(question.owner)
            )
            holder.binding.questionText.text = question.title
            holder.itemView.setOnClickListener(null)
            holder.bindQuestionClick(question, type)
            bindAvatar(holder, question.owner?.avatarUrlWithFallback)
        }
    }

    /**
     * A question's description shows collapsed to its first lines; the toggle expands it.
     */
    private fun bindDescription(holder: ProfileCommunityViewHolder, description: String?) {
        val descriptionView = holder.binding.questionDescription
        val visibility = if (description.isNullOrBlank()) View.GONE else View.VISIBLE
        descriptionView.text = description
        // Reset on every bind because the toggle may have expanded a recycled view; the toggle
        // shares the description's visibility, so it hides with a blank description.
        descriptionView.maxLines = 6
        descriptionView.visibility = visibility
        holder.binding.questionDescriptionToggle.visibility = visibility
        holder.binding.questionDescriptionToggle.setOnClickListener(
            ProfileToggleClickListener(descriptionView, holder.binding.questionDescriptionToggle, 1)
        )
    }

    private fun bindAvatar(holder: ProfileCommunityViewHolder, avatarUrl: String?) {
        // Glide ties the request to the image view, so a new bind replaces a load still running
        // for the row's previous item.
        Glide.with(holder.binding.profileCommunityImage)
            .load(avatarUrl)
            .circleCrop()
            .into(holder.binding.profileCommunityImage)
    }

    /**
     * Only the own timeline offers to delete a completion; a completion with a link opens it.
     */
    private fun bindTrackComplete(holder: ProfileItemViewHolder, item: OGProfileTimelineItem) {
        val trackComplete = item.trackComplete
        holder.presenter = itemListener
        holder.binding.profileTimelineCompleteTitle.text =
            trackComplete?.title ?: holder.itemView.context.getString(R.string.profile_timeline_complete)
        val deepLink = trackComplete?.deepLink
        // No deep link leaves the row with no click listener, clearing any listener from a
        // previous bind.
        holder.itemView.setOnClickListener(
            deepLink?.let { DeepLinkClickListener(trackComplete?.objectId, holder, it) }
        )
        holder.binding.profileTimelineCompleteDelete.visibility =
            if (isMyProfile && trackComplete != null) View.VISIBLE else View.GONE
        // The delete button gets a listener whenever a completion exists, but it is visible only
        // on the own profile.
        holder.binding.profileTimelineCompleteDelete.setOnClickListener(
            trackComplete?.let { TrackCompleteClickListener(holder, it) }
        )
    }

    /**
     * The profile's user: avatar, name and location.
     */
    class HeaderViewHolder(val binding: ViewProfileHeaderBinding) : BaseProfileViewHolder(binding.root) {
        /**
         * A null response or user clears the name and location and loads a null model into the
         * avatar.
         */
        fun bind(response: UserProfileResponse?) {
            val user = response?.user
            binding.profileHeaderName.text = user?.fullName
            binding.profileHeaderLocation.text = user?.location
            Glide.with(binding.profileHeaderAvatar)
                .load(user?.avatarUrlWithFallback)
                .circleCrop()
                .into(binding.profileHeaderAvatar)
        }
    }

    companion object {
        /**
         * The header position and the header type are both 0; the type ids must stay distinct from
         * each other, as onCreateViewHolder picks holders by them.
         */
        const val HEADER_POSITION = 0

        const val TYPE_HEADER = 0
        const val TYPE_DATE = 1
        const val TYPE_GOAL = 2
        const val TYPE_COMMUNITY = 3
        const val TYPE_TRACK_COMPLETE = 4
        const val TYPE_WORKOUT_RUN = 5
    }
}
