package life.ongo.android.app.view

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.appcompat.widget.AppCompatTextView

/**
 * Names the category the library is narrowed to; hidden while the library shows everything.
 */
class LibraryFilterView(
    context: Context,
    attributeSet: AttributeSet? = null,
) : AppCompatTextView(context, attributeSet) {

    fun setFilter(filter: String?) {
        text = when (filter) {
            "og.program" -> "Programs"
            "og.go-session" -> "Singles"
            else -> filter
        }
        visibility = if (filter == null) View.GONE else View.VISIBLE
    }
}
