package life.ongo.android.app.adapters.library.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Base of the library catalog's row holders.
 */
open class LibraryViewHolder(view: View) : RecyclerView.ViewHolder(view)
