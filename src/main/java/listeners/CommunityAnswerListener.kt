package listeners

import android.os.Bundle
import entities.CommunityEntity
import life.ongo.android.app.adapters.community.CommunityViewHolderListener
import life.ongo.android.app.models.local.community.CommunityEntityType

/**
 * Handles an option picked for a reply shown inside another row, with the row's and the reply's
 * positions.
 */
interface CommunityAnswerListener {
    fun onEntityOptionSelected(
        entityId: String,
        entityType: CommunityEntityType,
        option: CommunityViewHolderListener.Option,
        bundle: Bundle?,
        entity: CommunityEntity?,
        adapterPosition: Int?,
        position: Int,
    )

    /** The reply prompt of a row: opens the entity so a reply can be written. */
    fun onAnswerClick(entityId: String?, entityType: CommunityEntityType)
}
