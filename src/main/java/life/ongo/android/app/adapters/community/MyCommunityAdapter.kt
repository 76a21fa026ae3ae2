/*
 * Lists the user's communities by name and marks the one held by OGCommunityManager as current.
 * The list is replaced as a whole through the communities setter, which redraws every row, and a
 * tap passes the row's community to the onSelect callback.
 */
package life.ongo.android.app.adapters.community

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.running.android.R
import databinding.ViewMyCommunityBinding
import life.ongo.android.app.managers.OGCommunityManager
import life.ongo.android.app.models.api.community.OGCommunity

/**
 * The user's communities by name; the current one is marked. A tap hands the community to onSelect.
 */
class MyCommunityAdapter(val onSelect: (OGCommunity) -> Unit) :
    RecyclerView.Adapter<MyCommunityAdapter.ViewHolder>() {

    class ViewHolder(val binding: ViewMyCommunityBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Every assignment redraws all rows, even when the same list is assigned again.
     */
    var communities: List<OGCommunity> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.view_my_community, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val community = communities[position]
        holder.binding.communityName.text = community.name
        // The current community is read at bind time, so after it changes the mark moves only once
        // rows are rebound, for example after communities is set again.
        val isCurrent = community.identifier == OGCommunityManager.currentCommunity?.identifier
        // INVISIBLE rather than GONE keeps the icon's space, so names stay aligned whether or not
        // a row is marked.
        holder.binding.selectedIcon.visibility = if (isCurrent) View.VISIBLE else View.INVISIBLE
        holder.binding.root.setOnClickListener { onSelect(community) }
    }

    override fun getItemCount(): Int = communities.size
}
