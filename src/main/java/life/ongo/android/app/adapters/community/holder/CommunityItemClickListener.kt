/*
 * Handles a click on a community row by type. Type 0 casts holder and item to a post holder and a
 * community entity and passes the entity's objectId to the answer listener as a POST. Any other
 * type casts them to a program track holder and track and starts video navigation from the preview
 * image.
 */
package life.ongo.android.app.adapters.community.holder

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import entities.CommunityEntity
import app.library.holders.ProgramTrackViewHolder
import life.ongo.android.app.models.api.session.OGProgramTrack
import life.ongo.android.app.models.local.community.CommunityEntityType

class CommunityItemClickListener(
    val holder: RecyclerView.ViewHolder,
    val item: Any,
    val type: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                val postHolder = holder as CommunityPostViewHolder
                val entity = item as CommunityEntity
                postHolder.answerListener?.onAnswerClick(
                    entity.communityEntityObj.objectId,
                    CommunityEntityType.POST
                )
            }

            else -> {
                val programHolder = holder as ProgramTrackViewHolder
                val program = item as OGProgramTrack
                // v is force-unwrapped, so this branch throws if the click arrives with a null
                // view.
                ProgramTrackViewHolder.navigateToVideo(
                    v!!,
                    programHolder.binding.viewHeaderProgramPreviewImage,
                    program
                )
            }
        }
    }
}
