/*
 * Rebuilds the program preview's navigation arguments from a Bundle, requiring a non-null trackId
 * and defaulting isExpert to false when its key is absent.
 */
package life.ongo.android.app.fragments.library

import android.os.Bundle
import androidx.navigation.NavArgs

data class ProgramPreviewFragmentArgs(
    val trackId: String,
    val isExpert: Boolean
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ProgramPreviewFragmentArgs {
            // Set before any read so values in the bundle unmarshal with this app's class loader.
            bundle.setClassLoader(ProgramPreviewFragmentArgs::class.java.classLoader)
            val __trackId : String?
            if (bundle.containsKey("trackId")) {
                __trackId = bundle.getString("trackId")
                // A present key holding null is rejected just like a missing one, which keeps
                // trackId non-null.
                if (__trackId == null) {
                    throw IllegalArgumentException("Argument \"trackId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"trackId\" is missing and does not have an android:defaultValue")
            }
            val __isExpert : Boolean
            if (bundle.containsKey("isExpert")) {
                __isExpert = bundle.getBoolean("isExpert")
            } else {
                __isExpert = false
            }
            return ProgramPreviewFragmentArgs(__trackId,  __isExpert)
        }
    }
}
