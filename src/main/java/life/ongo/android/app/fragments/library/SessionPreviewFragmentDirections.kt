/*
 * Describes the single navigation action from the session preview screen to the payment screen,
 * and packs its three arguments into the Bundle that the navigation component hands to the
 * destination.
 */
package life.ongo.android.app.fragments.library

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.running.android.R
import java.io.Serializable
import life.ongo.android.app.models.local.OGNavDirection

class SessionPreviewFragmentDirections {
    companion object

    /**
     * The defaults are no direction, context "UNKNOWN" and overrideTabBar false. Because this is a
     * data class, actions with equal argument values are equal.
     */
    data class ActionSessionPreviewFragmentToPaymentFragment(
        @JvmField
        val direction: OGNavDirection? = null, @JvmField
        val context: String? = "UNKNOWN", @JvmField
        val overrideTabBar: Boolean = false) : NavDirections  {
        override val actionId: Int = R.id.action_SessionPreviewFragment_to_PaymentFragment
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // direction is stored as a Parcelable when OGNavDirection implements it, and as a
                // Serializable otherwise. If it implements neither, the "direction" key is not
                // written at all.
                if (Parcelable::class.java.isAssignableFrom(OGNavDirection::class.java)) {
                    result.putParcelable("direction", this.direction)
                } else {
                    if (Serializable::class.java.isAssignableFrom(OGNavDirection::class.java)) {
                        result.putSerializable("direction", this.direction as Serializable?)
                    }
                }
                result.putString("context", this.context)
                result.putBoolean("overrideTabBar", this.overrideTabBar)
                return result
            }
    }
}
