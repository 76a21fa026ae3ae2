/*
 * Finds the session card's title label inside the given view, searching again on every invoke.
 */
package life.ongo.android.app.adapters.library.holder

import android.view.View
import android.widget.TextView
import com.running.android.R

internal class LibraryOverviewSessionTitleLookup(private val view: View) : () -> TextView {
  override fun invoke() = this.view.findViewById<TextView>(R.id.programSessionCardTitle)
}
