/*
 * Rebuilds the video screen's arguments from a bundle. Both keys must be present, but either value
 * can be null.
 */
package life.ongo.android.app.fragments.community

import android.os.Bundle
import androidx.navigation.NavArgs

data class CommunityVideoFragmentArgs(
    val entityId: String?,
    val videoUrl: String?
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CommunityVideoFragmentArgs {
            // The bundle's class loader is set before any value is read.
            bundle.classLoader = CommunityVideoFragmentArgs::class.java.classLoader
            val entityId : String?
            if (bundle.containsKey("entityId")) {
                entityId = bundle.getString("entityId")
            } else {
                throw IllegalArgumentException("Required argument \"entityId\" is missing and does not have an android:defaultValue")
            }
            val videoUrl: String?
            if (bundle.containsKey("videoUrl")) {
                videoUrl = bundle.getString("videoUrl")
            } else {
                throw IllegalArgumentException("Required argument \"videoUrl\" is missing and does not have an android:defaultValue")
            }
            return CommunityVideoFragmentArgs(entityId, videoUrl)
        }
    }
}
