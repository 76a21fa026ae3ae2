/*
 * Draws a horizontal progress bar of equal-width color strips, one per entry of colorResources,
 * with the strips before currentElementIndex painted over in white. Setting either property, and
 * any size change, calls updateView, which rebuilds the rectangles from the current width and
 * height and invalidates; onDraw only paints what updateView last built.
 */
package life.ongo.android.app.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View

import com.running.android.R

class SessionColorIndicator(
    context: Context,
    attributeSet: AttributeSet? = null,
) : View(context, attributeSet) {


    var colorResources: List<Int> = listOf()
        set(value) {
            field = value
            updateView()
        }

    /**
     * The default of -1 keeps updateView from building anything, so the view stays blank until a
     * non-negative index is set.
     */
    var currentElementIndex = -1
        set(value) {
            field = value
            updateView()
        }

    private var stripRects = mutableListOf<Rect>()

    private var sessionCompleteRect = Rect()
    private var whiteRect = Rect()

    /**
     * Each paint resolves its color from the context on first use, during onDraw.
     */
    private val ogPinkPaint: Paint by lazy {
        Paint().apply {
            color = context.getColor(R.color.ogPink)
        }
    }

    private val ogLightTealPaint: Paint by lazy {
        Paint().apply {
            color = context.getColor(R.color.ogLightTeal)
        }
    }

    private val ogLightYellowPaint: Paint by lazy {
        Paint().apply {
            color = context.getColor(R.color.ogLightYellow)
        }
    }

    private val whitePaint: Paint by lazy {
        Paint().apply {
            color = context.getColor(R.color.white)
        }
    }


    override fun onDraw(canvas: Canvas) {
        canvas.save()
        // One strip per color, so this relies on stripRects having been built from the current
        // colorResources. Any other resource, or a strip with no color left, draws teal.
        stripRects.forEachIndexed { index, rect ->
            val paint =
                when (colorResources.getOrNull(index)) {
                    R.color.ogPink -> ogPinkPaint
                    R.color.ogLightTeal -> ogLightTealPaint
                    R.color.ogLightYellow -> ogLightYellowPaint
                    else -> ogLightTealPaint
                }
            canvas.drawRect(rect, paint)
        }

        canvas.drawRect(sessionCompleteRect, ogLightTealPaint)
        // Drawn last so the white covers the finished strips.
        canvas.drawRect(whiteRect, whitePaint)
        canvas.restore()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateView()
    }

    // Splits the width into one strip per color and covers the strips up to the current element in white
    fun updateView() {
        // Rectangles are only rebuilt when both conditions hold; otherwise the last ones built
        // stay in place.
        if (colorResources.isNotEmpty() && currentElementIndex >= 0) {
            stripRects.clear()
            // Integer division: width 100 with 3 colors gives 33, so the strips span 0-33, 33-66
            // and 66-99.
            val stripWidth = width / colorResources.size
            var x = width
            colorResources.indices.forEach { index ->
                val currentIncrement = index * stripWidth
                x = currentIncrement + stripWidth
                stripRects
                    .add(
                        Rect(
                            currentIncrement,
                            0,
                            x,
                            height,
                        ),
                    )
            }
            // x ends at size * stripWidth, so this covers the pixels left over by the division, 99
            // to 100 in the example, and onDraw paints them teal.
            sessionCompleteRect = Rect(x, 0, width, height)

            // Covers the strips of every element before the current one; index 2 in the example
            // gives 0 to 66.
            whiteRect = Rect(0, 0, currentElementIndex * stripWidth, height)

            this.invalidate()
        }
    }
}
