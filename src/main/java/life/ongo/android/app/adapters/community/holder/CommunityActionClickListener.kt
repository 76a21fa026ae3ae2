package life.ongo.android.app.adapters.community.holder

import android.view.View

import life.ongo.android.app.models.api.community.OGCommunityQuestion

/**
 * Argument order depends on type: 0 takes holder then question, 1 takes catalog item then holder,
 * any other type takes pack then header holder. A wrong pairing fails the casts.
 */
class CommunityActionClickListener(
    val first: Any,
    val second: Any,
    val type: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                val holder = first as CommunityQuestionViewHolder
                val question = second as OGCommunityQuestion
                holder.listener?.onEntitySelected(
                    question.objectId ?: return,
                    "question",
                    holder.adapterPosition
                )
            }
        }
    }
}
