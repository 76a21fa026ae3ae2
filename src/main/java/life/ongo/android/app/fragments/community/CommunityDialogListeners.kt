package life.ongo.android.app.fragments.community

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import life.ongo.android.app.analytics.tracking.AnalyticsTracker
import androidx.fragment.app.Fragment
import com.running.android.R
import databinding.DialogCommunityEditBinding
import entities.CommunityEntity
import life.ongo.android.app.models.api.common.OGUser
import life.ongo.android.app.models.api.community.OGCommunityAnswer
import life.ongo.android.app.models.api.community.OGCommunityComment
import life.ongo.android.app.models.api.community.OGCommunityPost
import life.ongo.android.app.models.api.community.OGCommunityQuestion
import life.ongo.android.app.models.local.community.CommunityEntityType
import life.ongo.android.app.viewmodels.CommunityViewModel

/** Confirms blocking the owner of an entity. */
class BlockConfirmListener(
    val user: OGUser,
    val type: CommunityEntityType,
    val viewModel: CommunityViewModel
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        viewModel.blockUser(user, type)
    }
}

/** Confirms deleting an entity; the positions place a reply shown inside another row. */
class DeleteConfirmListener(
    val bundle: Bundle?,
    val adapterPosition: Int?,
    val position: Int?,
    val entityId: String,
    val type: CommunityEntityType,
    val viewModel: CommunityViewModel
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        viewModel.deleteEntity(entityId, type, bundle, adapterPosition, position)
    }
}

/**
 * Saves the edit dialog's text: a question's title and description, or the text of a post,
 * comment or answer. The shown entity takes the new text so its row can be redrawn in place.
 */
class SaveEditListener(
    val binding: DialogCommunityEditBinding,
    val entity: CommunityEntity?,
    val isQuestion: Boolean,
    val fragment: CommunityBaseFragment,
    val viewModel: CommunityViewModel,
    val entityId: String,
    val type: CommunityEntityType,
    val position: Int?,
    val adapterPosition: Int?
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        val text = binding.editText.text.toString().trim()
        val title = binding.questionTitle.text.toString().trim()
        val body = if (isQuestion) mapOf("title" to title, "description" to text) else mapOf("text" to text)
        when (entity) {
            is OGCommunityQuestion -> {
                entity.title = title
                entity.description = text
            }
            is OGCommunityPost -> entity.text = text
            is OGCommunityAnswer -> entity.text = text
            is OGCommunityComment -> entity.comment?.text = text
        }
        viewModel.editEntity(entityId, type, body, entity, adapterPosition, position)
    }
}

/** Reports an entity for the reason picked from the community_report_reasons list. */
class ReportReasonClickListener(
    val viewModel: CommunityViewModel,
    val entityId: String,
    val type: CommunityEntityType,
    val entity: CommunityEntity?,
    val position: Int?,
    val adapterPosition: Int?,
    val fragment: Fragment
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        val reason = fragment.resources.getStringArray(R.array.community_report_reasons)[which]
        viewModel.reportEntity(entityId, type, reason, entity, adapterPosition, position)
    }
}

/** Opens the picker for a photo (request 2) or a video (request 3). */
class AttachmentOptionListener(val fragment: CommunityBaseFragment) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        val (mimeType, requestCode) = if (which == 0) "image/*" to 2 else "video/*" to 3
        val intent = Intent(Intent.ACTION_GET_CONTENT).setType(mimeType).addCategory(Intent.CATEGORY_OPENABLE)
        fragment.startActivityForResult(intent, requestCode)
    }
}

/** Runs a click's action only while the fragment is attached. */
fun Fragment.runIfAdded(action: () -> Unit) {
    if (isAdded) action()
}

/** Sends this analytics event with [properties]. */
fun String.sTrack(properties: Map<String, Any?>?) = AnalyticsTracker.trackEvent(this, properties)

/** The view visibility this flag stands for: shown when true, gone otherwise. */
val Boolean.asVisibility: Int
    get() = if (this) View.VISIBLE else View.GONE
