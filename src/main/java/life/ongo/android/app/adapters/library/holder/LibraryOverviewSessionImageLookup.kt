/*
 * Finds the session card's image view inside the given view, searching again on every invoke.
 */
package life.ongo.android.app.adapters.library.holder

import android.view.View
import android.widget.ImageView
import com.running.android.R

internal class LibraryOverviewSessionImageLookup(private val view: View) : () -> ImageView {
  override fun invoke() = this.view.findViewById<ImageView>(R.id.programSessionCardImage)
}
