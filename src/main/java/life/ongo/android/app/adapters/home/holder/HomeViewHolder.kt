package life.ongo.android.app.adapters.home.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Base of the home list's holders.
 */
open class HomeViewHolder(view: View) : RecyclerView.ViewHolder(view)
