/*
 * Carries the payment screen's navigation arguments and rebuilds them from a Bundle. Each missing
 * key gets the same default the constructor uses.
 */
package life.ongo.android.app.fragments.payments

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import life.ongo.android.app.models.local.OGNavDirection

data class PaymentFragmentArgs(
	val direction: OGNavDirection? = null,
	val context: String? = "UNKNOWN",
	val overrideTabBar: Boolean = false
) : NavArgs {
	companion object {
		@JvmStatic
		fun fromBundle(bundle: Bundle): PaymentFragmentArgs {
			// The class loader is set before any read so that a parcelled OGNavDirection can be
			// restored from this bundle.
			bundle.classLoader = PaymentFragmentArgs::class.java.classLoader
			val __direction: OGNavDirection?
			if (bundle.containsKey("direction")) {
				// The read is only attempted when OGNavDirection can be stored in a bundle at all;
				// otherwise the method throws instead of returning.
				if (Parcelable::class.java.isAssignableFrom(OGNavDirection::class.java) ||
					Serializable::class.java.isAssignableFrom(OGNavDirection::class.java)
				) {
					__direction = bundle.get("direction") as OGNavDirection?
				} else {
					throw UnsupportedOperationException(OGNavDirection::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
				}
			} else {
				__direction = null
			}
			// A present key holding null still yields null; only an absent key gives "UNKNOWN".
			val __context: String?
			__context = if (bundle.containsKey("context")) {
				bundle.getString("context")
			} else {
				"UNKNOWN"
			}
			val __overrideTabBar: Boolean
			__overrideTabBar = if (bundle.containsKey("overrideTabBar")) {
				bundle.getBoolean("overrideTabBar")
			} else {
				false
			}
			return PaymentFragmentArgs(
				direction = __direction,
				context = __context,
				overrideTabBar = __overrideTabBar
			)
		}
	}
}
