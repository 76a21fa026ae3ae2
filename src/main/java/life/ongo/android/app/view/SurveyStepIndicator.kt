package life.ongo.android.app.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

import com.running.android.R

/**
 * The survey's progress: one bar per question step, filled up to the current one.
 */
class SurveyStepIndicator(
    context: Context,
    attributeSet: AttributeSet? = null,
) : View(context, attributeSet) {

    private var step = 0

    private val activePaint: Paint by lazy {
        Paint().apply {
            color = context.getColor(R.color.colorPrimaryAction)
        }
    }

    private val inactivePaint: Paint by lazy {
        Paint().apply {
            color = context.getColor(R.color.ogGray3)
        }
    }

    fun setStep(step: Int) {
        this.step = step
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The gap between two bars is as wide as a bar is high.
        val gap = height.toFloat()
        val barWidth = (width - gap * (STEP_COUNT - 1)) / STEP_COUNT
        for (index in 0 until STEP_COUNT) {
            val left = index * (barWidth + gap)
            canvas.drawRect(left, 0f, left + barWidth, height.toFloat(), if (index <= step) activePaint else inactivePaint)
        }
    }

    companion object {
        // Steps 2 to 5 of the survey
        private const val STEP_COUNT = 4
    }
}
