package imageloading

import android.widget.ImageView
import com.bumptech.glide.Glide

/**
 * Shows the image at url; a null url clears the view.
 */
fun ImageView.loadImage(url: String?) {
    Glide.with(this).load(url).into(this)
}
