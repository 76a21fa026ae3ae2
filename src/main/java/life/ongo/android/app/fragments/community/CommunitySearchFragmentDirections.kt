/*
 * Describes the navigation action from the search screen to an entity screen. It puts the non-null
 * entityId and type into a bundle under keys that must match the destination's argument names.
 */
package life.ongo.android.app.fragments.community

import android.os.Bundle
import androidx.navigation.NavDirections
import com.running.android.R

class CommunitySearchFragmentDirections {
    data class ActionCommunitySearchFragmentToCommunityEntityFragment(
        val entityId: String,
        val type: String
    ) : NavDirections {
        override val actionId: Int = R.id.action_communitySearchFragment_to_communityEntityFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("entityId", this.entityId)
                result.putString("type", this.type)
                return result
            }
    }

    companion object
}
