/*
 * Supplies the cross-fade that ImageLoader applies when an image replaces its placeholder.
 */
package imaging

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

/**
 * How loaded images appear.
 */
object ImageTransitions {
    @JvmStatic
    fun defaultTransition(): DrawableTransitionOptions = DrawableTransitionOptions.withCrossFade()
}
