package life.ongo.android.app.adapters.profile.holder

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import life.ongo.android.app.models.api.profile.OGProfileTimelineItem

open class BaseProfileViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    fun setItemVisible(visible: Boolean) {
        if (visible) {
            itemView.visibility = View.VISIBLE
            itemView.layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        } else {
            itemView.visibility = View.GONE
            // A 0x0 size keeps a hidden row from taking space. Showing it again restores full
            // width and content height.
            itemView.layoutParams = RecyclerView.LayoutParams(0, 0)
        }
    }

    companion object {
        val diffCallback = object : DiffUtil.ItemCallback<OGProfileTimelineItem>() {
            override fun areItemsTheSame(
                oldItem: OGProfileTimelineItem,
                newItem: OGProfileTimelineItem
            ): Boolean = (oldItem.objectId == newItem.objectId)

            // The items have no field-wise equality, so contents count as equal only for the same
            // object; an item loaded again is rebound, as its text or counts may have changed.
            override fun areContentsTheSame(
                oldItem: OGProfileTimelineItem,
                newItem: OGProfileTimelineItem
            ): Boolean = (oldItem === newItem)
        }
    }
}
