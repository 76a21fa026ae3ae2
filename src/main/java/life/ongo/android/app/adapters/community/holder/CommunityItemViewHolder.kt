package life.ongo.android.app.adapters.community.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import entities.CommunityEntity
import life.ongo.android.app.adapters.community.CommunityViewHolderListener

/**
 * A row of a community result list: the entity it shows and the screen it reports to.
 */
open class CommunityItemViewHolder(root: View) : RecyclerView.ViewHolder(root) {
    var entity: CommunityEntity? = null
    var listener: CommunityViewHolderListener? = null
}
