/*
 * Builds the NavDirections the community screens navigate with. Each action pairs a navigation
 * action id with a Bundle of its arguments, and a new Bundle is built on every read of arguments.
 * The constructor and the action classes are private, so the companion factories are the only way
 * to get directions.
 */
package life.ongo.android.app.fragments.community

import android.os.Bundle
import androidx.navigation.NavDirections
import com.running.android.R
import life.ongo.android.app.models.local.OGNavDirection

class CommunityFragmentDirections private constructor() {
    /**
     * entityId may be null here, and putString then stores a null id in the bundle.
     */
    private data class ActionToCommunityEntity(val entityId: String?, val type: String?) : NavDirections {
        override val actionId: Int = R.id.action_to_community_entity

        override val arguments: Bundle
            get() = Bundle().apply {
                putString("entityId", entityId)
                // A null type is stored as "unknown".
                putString("type", type ?: "unknown")
            }
    }

    private data class ActionToEntityDetail(val entityId: String, val type: String?) : NavDirections {
        override val actionId: Int = R.id.action_to_entity_detail

        override val arguments: Bundle
            get() = Bundle().apply {
                putString("entityId", entityId)
                // The same "unknown" fallback as the entity action, and the value the detail args
                // default to.
                putString("type", type ?: "unknown")
            }
    }

    private data class ActionToPaywall(
        val direction: OGNavDirection,
        val context: String,
        val overrideTabBar: Boolean = false
    ) : NavDirections {
        override val actionId: Int = R.id.action_to_paywall

        override val arguments: Bundle
            get() = Bundle().apply {
                // direction goes in as a Parcelable and is read back under the key "direction".
                putParcelable("direction", direction)
                putString("context", context)
                // Only the constructor default can set this, so directions built by
                // actionToPaywall carry false.
                putBoolean("overrideTabBar", overrideTabBar)
            }
    }

    companion object {
        fun actionToCommunityEntity(id: String?, type: String?): NavDirections = ActionToCommunityEntity(id, type)

        fun actionToEntityDetail(entityId: String, entityType: String?): NavDirections =
            ActionToEntityDetail(entityId, entityType)

        /**
         * overrideTabBar is not passed here, so it keeps its default of false.
         */
        fun actionToPaywall(navDirection: OGNavDirection, context: String): NavDirections =
            ActionToPaywall(navDirection, context)
    }
}
