package app.library.holders

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Base of the library list holders.
 */
open class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view)
