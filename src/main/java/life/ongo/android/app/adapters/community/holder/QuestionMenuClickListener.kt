/*
 * Handles the question's menu button by passing the holder, id, type and owner to
 * CommunityBaseViewHolder.openEntity, along with an optional bundle of extras.
 */
package life.ongo.android.app.adapters.community.holder

import android.os.Bundle
import android.view.View

import life.ongo.android.app.models.api.common.OGUser
import life.ongo.android.app.models.api.community.OGCommunityQuestion
import life.ongo.android.app.models.local.community.CommunityEntityType

class QuestionMenuClickListener(
    val question: OGCommunityQuestion,
    val holder: CommunityQuestionViewHolder
) : View.OnClickListener {
    override fun onClick(v: View?) {

        // Only the question's owner gets its title and description passed on
        val bundle =
            if (question.owner?.objectId == OGUser.currentUserId) {
                // Kotlin equality here means a null owner id matches only when currentUserId is
                // also null.
                Bundle().apply {
                    putString("questionTitle", question.title)
                    putString("textDescription", question.description)
                }
            } else {
                // Non-owners get a null bundle, not an empty one.
                null
            }

        // objectId may be null and is passed on unchanged.
        CommunityBaseViewHolder.openEntity(holder, question.objectId, CommunityEntityType.QUESTION, question.owner, bundle)
    }
}
