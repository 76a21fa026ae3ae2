/*
 * Loads a url into an ImageView with Glide, cropping it to fill the view and fading it in over the
 * avatar placeholder.
 */
package image

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.running.android.R
import imaging.ImageTransitions

/**
 * Loads avatars; a missing url shows the placeholder.
 */
object ImageLoader {
    @JvmStatic
    fun load(imageView: ImageView, url: String?) {
        Glide.with(imageView)
            .load(url)
            .placeholder(R.drawable.avatar_placeholder)
            .transition(ImageTransitions.defaultTransition())
            .centerCrop()
            .into(imageView)
    }
}
