/*
 * Reads the entity detail screen's navigation arguments from a Bundle. entityId is required; type
 * falls back to "unknown" when it is absent.
 */
package life.ongo.android.app.fragments.community

import android.os.Bundle
import androidx.navigation.NavArgs

data class CommunityEntityDetailFragmentArgs(
    val entityId: String,
    val type: String = "unknown"
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CommunityEntityDetailFragmentArgs {
            bundle.classLoader = CommunityEntityDetailFragmentArgs::class.java.classLoader
            // A missing id throws IllegalArgumentException instead of building args with a null
            // id.
            val entityId = bundle.getString("entityId")
                ?: throw IllegalArgumentException("Required argument \"entityId\" is missing and does not have an android:defaultValue")
            // Uses the same "unknown" default that CommunityFragmentDirections writes for a null
            // type.
            val type = bundle.getString("type") ?: "unknown"
            return CommunityEntityDetailFragmentArgs(entityId, type)
        }
    }
}
