/*
 * Shows a fixed "new post" row at position 0 and, below it, the community entities of a PagedList
 * held by an AsyncPagedListDiffer. Every adapter position past 0 maps to list index position − 1,
 * and the differ's update callback adds the 1 back, so getItemViewType, onBindViewHolder and the
 * callback all rely on that single offset. Question and post rows share one layout but get
 * different holders; both receive the answer listener when created and the feed listener on each
 * bind.
 */
package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.AsyncPagedListDiffer
import androidx.paging.PagedList
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView
import app.click.ClickDispatcher
import app.databinding.CommunityPostBinding
import com.running.android.R
import entities.CommunityEntity
import imageloading.loadImage
import life.ongo.android.app.adapters.community.CommunityViewHolderListener
import life.ongo.android.app.adapters.community.holder.CommunityBaseViewHolder
import life.ongo.android.app.adapters.community.holder.CommunityPostHolder
import life.ongo.android.app.adapters.community.holder.CommunityPostViewHolder
import life.ongo.android.app.adapters.community.holder.CommunityQuestionViewHolder
import life.ongo.android.app.models.api.common.OGUser
import life.ongo.android.app.models.local.community.CommunityEntityType
import listeners.CommunityAnswerListener
import viewbinding.CommunityNewPostBinding

/**
 * The community feed: a "new post" row, then the paged posts and questions.
 */
class CommunityAdapter(
    val listener: CommunityViewHolderListener,
    val answerListener: CommunityAnswerListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // The paged rows sit one below their list position, under the "new post" row.
    private val differ = AsyncPagedListDiffer(object : ListUpdateCallback {
        // Example: the differ inserting 10 items at list index 0 notifies adapter positions 1 to
        // 10, leaving the new-post row untouched.
        override fun onInserted(position: Int, count: Int) = notifyItemRangeInserted(position + 1, count)
        override fun onRemoved(position: Int, count: Int) = notifyItemRangeRemoved(position + 1, count)
        override fun onMoved(fromPosition: Int, toPosition: Int) = notifyItemMoved(fromPosition + 1, toPosition + 1)
        override fun onChanged(position: Int, count: Int, payload: Any?) = notifyItemRangeChanged(position + 1, count, payload)
    }, AsyncDifferConfig.Builder(DIFF).build())

    /**
     * The differ compares the new list with the old one off the main thread and reports the
     * changes through the offset callback above; null removes every row but the new-post one.
     */
    fun submitList(list: PagedList<CommunityEntity>?) {
        differ.submitList(list)
    }

    /** Reloads the feed from its first page. */
    fun refresh() {
        // Does nothing before a list is submitted; after the data source is invalidated, rows
        // change only when the list built to replace it is passed to submitList.
        differ.currentList?.dataSource?.invalidate()
    }

    /**
     * Always at least 1: with no list the feed is only the new-post row; with 20 entities it has
     * 21 rows.
     */
    override fun getItemCount(): Int = differ.itemCount + 1

    override fun getItemViewType(position: Int): Int {
        if (position == 0) return TYPE_NEW_POST
        // A row whose page has not loaded yet has a null item and takes the post type.
        return if (differ.getItem(position - 1)?.communityEntityType == CommunityEntityType.QUESTION) TYPE_QUESTION else TYPE_POST
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        if (viewType == TYPE_NEW_POST) {
            return CommunityPostHolder(CommunityNewPostBinding.inflate(inflater, parent, false)).apply {
                binding.root.setOnClickListener(ClickDispatcher(this, 1))
            }
        }
        val binding = CommunityPostBinding(null, inflater.inflate(R.layout.view_community_post, parent, false))
        return if (viewType == TYPE_QUESTION) {
            CommunityQuestionViewHolder(binding).apply { answerListener = this@CommunityAdapter.answerListener }
        } else {
            CommunityPostViewHolder(binding).apply { answerListener = this@CommunityAdapter.answerListener }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is CommunityPostHolder) {
            holder.binding.avatar.loadImage(OGUser.currentUser?.avatarUrlWithFallback)
            return
        }
        // Reading through the differ makes the paged list load around this index; a row still
        // loading is left unbound and keeps whatever a recycled holder showed.
        val item = differ.getItem(position - 1) ?: return
        (holder as CommunityBaseViewHolder).listener = listener
        holder.bind(item, false)
    }

    companion object {
        private const val TYPE_NEW_POST = 0
        private const val TYPE_POST = 1
        private const val TYPE_QUESTION = 2

        private val DIFF = object : DiffUtil.ItemCallback<CommunityEntity>() {
            override fun areItemsTheSame(oldItem: CommunityEntity, newItem: CommunityEntity): Boolean =
                oldItem.communityEntityObj.objectId == newItem.communityEntityObj.objectId

            // Contents count as the same only for the very same instance, so an entity replaced by
            // an equal copy is still rebound.
            override fun areContentsTheSame(oldItem: CommunityEntity, newItem: CommunityEntity): Boolean =
                oldItem === newItem
        }
    }
}
