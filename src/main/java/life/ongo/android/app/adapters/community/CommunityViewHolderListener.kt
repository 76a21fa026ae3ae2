package life.ongo.android.app.adapters.community

import android.os.Bundle
import entities.CommunityEntity
import life.ongo.android.app.models.api.common.OGUser
import life.ongo.android.app.models.local.community.CommunityEntityType
import listeners.CommunityAnswerListener

/**
 * What a community row asks of its screen. The screen-specific callbacks do nothing unless the
 * screen handles them.
 */
interface CommunityViewHolderListener {

    enum class Option { EDIT, DELETE, REPORT, BLOCK }

    fun showEntityOptions(
        entityId: String,
        entityType: CommunityEntityType,
        user: OGUser?,
        bundle: Bundle?,
        entity: CommunityEntity?,
        adapterPosition: Int?,
        position: Int?,
        answerListener: CommunityAnswerListener?,
    )

    fun updateEntityLike(entityId: String, entityType: CommunityEntityType, like: Boolean)

    fun onTitleClicked(title: String?)

    fun onAnswerClicked(answerId: String?, description: String?)

    fun onQuestionClicked(questionId: String?)

    fun onEntityClicked(entityId: String, questionId: String?, position: Int?)

    /** A row's share button; a screen that shares by id only handles shareEntity. */
    fun shareSelected(entityId: String?, type: CommunityEntityType?) {
        shareEntity(entityId ?: return, type ?: return)
    }

    fun shareEntity(id: String, type: CommunityEntityType) {}

    fun openCommunityEntity(id: String?, type: String?) {}

    fun onEntitySelected(entityId: String, entityType: String?, index: Int?) {}

    fun openUserProfile(userId: String?) {}

    fun openVideo(entityId: String, videoUrl: String?) {}

    fun onShareResult(uri: String?, type: CommunityEntityType) {}
}
