/*
 * Shows a horizontal progress bar that spans the frame's width; setting a progress fills the bar
 * and makes the view visible, and only hide() makes it gone.
 */
package life.ongo.android.app.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ProgressBar

/**
 * A download's progress in percent; shown while a progress is set.
 */
class DownloadStatusIndicator(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private val bar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal).apply { max = 100 }

    init {
        addView(bar, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    var progress: Int? = null
        set(value) {
            field = value
            // Null empties the bar but leaves the visibility as it was.
            bar.progress = value ?: 0
            if (value != null) visibility = VISIBLE
        }

    fun hide() {
        visibility = GONE
    }
}
