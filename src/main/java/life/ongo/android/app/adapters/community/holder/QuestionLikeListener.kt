/*
 * Question version of the like listener. It derives the upvote count to show from the question's
 * stored upvote state, retints the button, refreshes counts through the holder and reports the new
 * state as a QUESTION.
 */
package life.ongo.android.app.adapters.community.holder

import android.content.res.ColorStateList
import android.widget.CompoundButton


import life.ongo.android.app.models.api.community.OGCommunityQuestion
import life.ongo.android.app.models.local.community.CommunityEntityType
import life.ongo.android.app.utils.CommunityPostUtil

class QuestionLikeListener(
    val question: OGCommunityQuestion,
    val holder: CommunityQuestionViewHolder,
    val likedTint: ColorStateList,
    val unlikedTint: ColorStateList
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // If upvotedByUser or upvotes is null, the toggle changes nothing beyond the button's own
        // checked state.
        val liked = question.upvotedByUser ?: return
        val likes = question.upvotes ?: return
        val delta = when {
            !liked && isChecked -> 1
            liked && !isChecked -> -1
            else -> 0
        }

        // For example, a question not upvoted with 4 upvotes shows 5 when checked and 4 again when
        // unchecked.
        val newCount = likes + delta
        CommunityPostUtil.tintLikeButton(holder.binding.likeButton, isChecked, likedTint, unlikedTint)
        holder.updateCounts(newCount, question.answerCount)
        // With no objectId, the counts still update but the listener is not told.
        holder.listener?.updateEntityLike(question.objectId ?: return, CommunityEntityType.QUESTION, isChecked)
    }
}
