/*
 * Maps a theme and resource id to a weakly held vector image with its configuration flags, so
 * cached images can still be garbage collected.
 */
package app.imagecache

import android.content.res.Resources
import androidx.compose.ui.graphics.vector.ImageVector
import java.lang.ref.WeakReference

/**
 * Holds weakly referenced [ImageVector] entries keyed by theme and resource id.
 */
class ImageVectorCache {
    data class Key(val id: Int, val theme: Resources.Theme) {
        override fun toString(): String = "Key(theme=$theme, id=$id)"

        /**
         * Hashes as the theme hash times 31 plus the id.
         */
        override fun hashCode(): Int = theme.hashCode() * 31 + id
    }

    data class ImageVectorEntry(val imageVector: ImageVector, val configFlags: Int)

    val cache = HashMap<Key, WeakReference<ImageVectorEntry>>()
}
