/*
 * Shows reply entities one per row, with no header, so list index and adapter position are the
 * same. submitList swaps the list and rebinds every row. When the list is a PagedList, a weak
 * callback forwards its page loads as range notifications, and each bind asks it to load around
 * the shown position.
 */
package adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import android.view.ViewGroup
import androidx.paging.PagedList
import androidx.recyclerview.widget.RecyclerView
import answers.CommunityAnswerViewHolder
import com.running.android.R
import entities.CommunityEntity
import life.ongo.android.app.adapters.community.CommunityViewHolderListener
import listeners.CommunityAnswerListener

/**
 * The replies under the post or question of the detail screen. A paged list loads its next page
 * as its rows are shown.
 */
class EntityDetailAdapter(
    val listener: CommunityViewHolderListener,
    val answerListener: CommunityAnswerListener
) : RecyclerView.Adapter<CommunityAnswerViewHolder>() {

    var currentList: List<CommunityEntity> = emptyList()
        private set

    /**
     * Held in a field because the paged list keeps it only weakly; without this reference it could
     * be collected and page loads would stop reaching the adapter.
     */
    private val pageCallback = object : PagedList.Callback() {
        override fun onChanged(position: Int, count: Int) = notifyItemRangeChanged(position, count)
        override fun onInserted(position: Int, count: Int) = notifyItemRangeInserted(position, count)
        override fun onRemoved(position: Int, count: Int) = notifyItemRangeRemoved(position, count)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun submitList(list: List<CommunityEntity>?) {
        (currentList as? PagedList<CommunityEntity>)?.removeWeakCallback(pageCallback)
        currentList = list ?: emptyList()
        (currentList as? PagedList<CommunityEntity>)?.addWeakCallback(null, pageCallback)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommunityAnswerViewHolder =
        CommunityAnswerViewHolder(
            DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.view_community_response, parent, false)
        )

    override fun onBindViewHolder(holder: CommunityAnswerViewHolder, position: Int) {
        (currentList as? PagedList<CommunityEntity>)?.loadAround(position)
        // Without positions the screen reloads the replies after an edit or delete.
        holder.bind(currentList[position], listener, answerListener, null, null)
    }

    override fun getItemCount(): Int = currentList.size
}
