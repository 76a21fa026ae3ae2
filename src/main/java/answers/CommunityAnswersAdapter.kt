/*
 * Lists a question's answers as reply rows, passing each holder both the fixed parentPosition and
 * its own position, where the detail screen's adapter passes null. items is fixed at construction,
 * so a changed answer list needs a new adapter.
 */
package answers

import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.running.android.R
import life.ongo.android.app.adapters.community.CommunityViewHolderListener
import life.ongo.android.app.models.api.community.OGCommunityAnswer
import listeners.CommunityAnswerListener

/**
 * The answers shown inside a question row of the feed; parentPosition is that row's position.
 */
class CommunityAnswersAdapter(
    val items: List<OGCommunityAnswer>?,
    val answerListener: CommunityAnswerListener?,
    val itemListener: CommunityViewHolderListener?,
    val parentPosition: Int
) : RecyclerView.Adapter<CommunityAnswerViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommunityAnswerViewHolder =
        CommunityAnswerViewHolder(
            DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.view_community_response, parent, false)
        )

    override fun onBindViewHolder(holder: CommunityAnswerViewHolder, position: Int) {
        // Never reached with null items, since getItemCount then reports 0 rows.
        holder.bind(items!![position], itemListener, answerListener, parentPosition, position)
    }

    override fun getItemCount(): Int = items?.size ?: 0
}
