/*
 * Shows paged community search results, where each item wraps either a post or a question plus an
 * optional media resource. Creating a holder wires its video button once, and binding stores the
 * item and screen listener on the holder, fills in author, type label and text, and sets the row's
 * tap handler. The DIFF callback tells the paging adapter which rows belong to the same entity and
 * when they must be rebound.
 */
package life.ongo.android.app.adapters.community

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import app.click.CommunityClickRouter
import app.listeners.CommunityClickListener
import com.running.android.R
import databinding.ViewCommunitySearchResultBinding
import entities.CommunityEntity
import imageloading.loadImage
import life.ongo.android.app.adapters.community.holder.CommunityEntityViewHolder
import life.ongo.android.app.models.api.community.OGCommunityPost
import life.ongo.android.app.models.api.community.OGCommunityQuestion

/**
 * The results of a community search: posts show their text, questions their title. A tap opens the
 * result; a result with a video shows a button that plays it.
 */
class CommunitySearchAdapter(val listener: CommunityViewHolderListener) :
    PagedListAdapter<CommunityEntity, CommunityEntityViewHolder>(DIFF) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommunityEntityViewHolder {
        val binding: ViewCommunitySearchResultBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context), R.layout.view_community_search_result, parent, false
        )
        // The video button's router is made once per holder and given the holder, not an item; the
        // item it belongs to is the one stored on the holder at the latest bind.
        return CommunityEntityViewHolder(binding).apply {
            binding.videoButton.setOnClickListener(CommunityClickRouter(this, 2))
        }
    }

    override fun onBindViewHolder(holder: CommunityEntityViewHolder, position: Int) {
        // getItem returns null for a paging placeholder, and such a row is left unbound.
        val item = getItem(position) ?: return
        holder.entity = item
        holder.listener = listener
        val binding = holder.binding
        when (val obj = item.communityEntityObj) {
            is OGCommunityPost -> {
                binding.userName.text = obj.owner?.fullName
                binding.userAvatar.loadImage(obj.owner?.avatarUrlWithFallback)
                // Posts show their text, while questions show their title under the question
                // label.
                binding.typeLabel.setText(R.string.community_type_post)
                binding.contentText.text = obj.text
            }
            is OGCommunityQuestion -> {
                binding.userName.text = obj.owner?.fullName
                binding.userAvatar.loadImage(obj.owner?.avatarUrlWithFallback)
                binding.typeLabel.setText(R.string.community_type_question)
                binding.contentText.text = obj.title
            }
        }
        // The video button shows only when the resource has a stream URL, so a resource with only
        // a mobile URL gets no button.
        binding.videoButton.visibility = if (item.communityEntityResource?.streamUrl != null) View.VISIBLE else View.GONE
        // The row's tap listener is built anew on every bind, with this item and kind 1.
        binding.root.setOnClickListener(CommunityClickListener(holder, item, 1))
    }

    companion object {
        /**
         * Rows match by the objectId of their post or question, while contents count as equal only
         * for the very same object. For example, a reloaded page carrying a new but identical post
         * with id "x" keeps its row and still rebinds it.
         */
        private val DIFF = object : DiffUtil.ItemCallback<CommunityEntity>() {
            override fun areItemsTheSame(oldItem: CommunityEntity, newItem: CommunityEntity): Boolean =
                oldItem.communityEntityObj.objectId == newItem.communityEntityObj.objectId

            override fun areContentsTheSame(oldItem: CommunityEntity, newItem: CommunityEntity): Boolean =
                oldItem === newItem
        }
    }
}
