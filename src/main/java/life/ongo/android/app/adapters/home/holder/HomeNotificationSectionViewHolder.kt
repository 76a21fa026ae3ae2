/*
 * Holds a home section header and finds its label view once, on first access.
 */
package life.ongo.android.app.adapters.home.holder

import android.view.View
import android.widget.TextView
import com.running.android.R

class HomeNotificationSectionViewHolder(view: View) : HomeViewHolder(view) {
  val textView by lazy { itemView.findViewById<TextView>(R.id.homeNotificationSectionLabel) }
}
