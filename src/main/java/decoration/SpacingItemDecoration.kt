package decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Puts spacing pixels between the rows of a vertical list; with includeEdge also above the first
 * and below the last.
 */
class SpacingItemDecoration(private val spacing: Int, private val includeEdge: Boolean) :
    RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val isFirst = position == 0
        val isLast = position == state.itemCount - 1
        outRect.top = if (isFirst) (if (includeEdge) spacing else 0) else spacing / 2
        outRect.bottom = if (isLast) (if (includeEdge) spacing else 0) else spacing / 2
    }
}
