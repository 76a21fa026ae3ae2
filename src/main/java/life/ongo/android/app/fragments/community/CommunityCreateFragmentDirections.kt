/*
 * Describes the navigation action from the create screen to the payment screen. It carries an
 * optional direction, a context label that defaults to "UNKNOWN", and a tab-bar override flag. All
 * three are packed into a bundle under fixed keys each time arguments is read.
 */
package life.ongo.android.app.fragments.community

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.running.android.R
import java.io.Serializable
import life.ongo.android.app.models.local.OGNavDirection

class CommunityCreateFragmentDirections {
    data class ActionCommunityCreateFragmentToCommunityPaymentFragment(
        val direction: OGNavDirection? = null,
        val context: String? = "UNKNOWN",
        val overrideTabBar: Boolean = false
    ) : NavDirections {
        override val actionId: Int =
            R.id.action_communityCreateFragment_to_communityPaymentFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The reflection check picks putParcelable or putSerializable, depending on which
                // interface OGNavDirection implements. If it implements neither, "direction" is
                // left out of the bundle, while a null direction is still stored under the key.
                if (Parcelable::class.java.isAssignableFrom(OGNavDirection::class.java)) {
                    result.putParcelable("direction", this.direction)
                } else if (Serializable::class.java.isAssignableFrom(OGNavDirection::class.java)) {
                    result.putSerializable("direction", this.direction as Serializable?)
                }
                // A caller can pass null explicitly, and null is then stored instead of "UNKNOWN".
                result.putString("context", this.context)
                result.putBoolean("overrideTabBar", this.overrideTabBar)
                return result
            }
    }

    companion object
}
