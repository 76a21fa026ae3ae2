/*
 * Holds the review dialog's navigation arguments and rebuilds them from a Bundle. The context
 * argument is required and must be non-null, while objectId defaults to an empty string when its
 * key is absent. Each rule that is broken throws at once, so a caller reading these args must be
 * ready for an exception.
 */
package app.dialog

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import life.ongo.android.app.managers.ReviewContext
import java.io.Serializable

data class ReviewDialogFragmentArgs(
    val context: ReviewContext,
    val objectId: String
) : NavArgs {

    @Suppress("UNCHECKED_CAST")
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ReviewDialogFragmentArgs {
            // Sets the class loader so the stored context value can be deserialized with this
            // app's classes.
            bundle.classLoader = ReviewDialogFragmentArgs::class.java.classLoader
            val context: ReviewContext
            if (bundle.containsKey("context")) {
                // Only types that implement Parcelable or Serializable can be read with
                // bundle.get; any other type throws UnsupportedOperationException, even when the
                // key is present.
                if (Parcelable::class.java.isAssignableFrom(ReviewContext::class.java) || Serializable::class.java.isAssignableFrom(ReviewContext::class.java)) {
                    context = bundle.get("context") as ReviewContext?
                        ?: throw IllegalArgumentException("Argument \"context\" is marked as non-null but was passed a null value.")
                } else {
                    throw UnsupportedOperationException(ReviewContext::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"context\" is missing and does " +
                        "not have an android:defaultValue")
            }
            val objectId: String
            // An absent key gives "", but a key that is present with a null value throws.
            objectId = if (bundle.containsKey("objectId")) {
                bundle.getString("objectId") ?: throw IllegalArgumentException("Argument \"objectId\" is marked as non-null but was passed a null value.")
            } else {
                ""
            }
            return ReviewDialogFragmentArgs(context, objectId)
        }
    }
}
