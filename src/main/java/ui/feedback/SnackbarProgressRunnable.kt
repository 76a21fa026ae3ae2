/*
 * Adds a thin vertical progress bar to a snackbar's layout, as tall as the anchor view and pinned
 * to the bottom, then shrinks it to zero height over the given time. It is posted by the layout
 * listener once the anchor has been measured. On each animation frame the nested listener writes
 * the new height into the bar's layout params and requests a layout.
 */
package ui.feedback

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.running.android.R
import life.ongo.android.app.utils.DisplayUtil

internal class SnackbarProgressRunnable(
    private val snackbar: Snackbar,
    private val activity: AppCompatActivity,
    private val anchorView: View,
    private val anchorDuration: Int?,
    private val duration: Int
) : Runnable {
    override fun run() {
        // The cast throws ClassCastException if the snackbar's root view is not a ViewGroup.
        val snackbarLayout = snackbar.view as ViewGroup

        snackbarLayout.addView(
            View(activity).also { progressView ->
                progressView.setBackgroundResource(R.drawable.bg_og_snackbar_progress)
                // Width is 6 dp converted to pixels, and the height starts at the anchor's
                // measured height.
                progressView.layoutParams = FrameLayout.LayoutParams(DisplayUtil.dpToPx(6, activity), anchorView.measuredHeight).also { parentParams ->
                    parentParams.gravity = Gravity.BOTTOM
                }

                // Check if view has duration
                if (anchorDuration != null || duration != BaseTransientBottomBar.LENGTH_INDEFINITE) {
                    // Height runs from the anchor height to zero over anchorDuration ms when given,
                    // else duration ms; for example, 120 px drains to 0 in 3000 ms.
                    val progressAnimator = ValueAnimator
                        .ofInt(anchorView.measuredHeight, 0)
                        .setDuration((anchorDuration ?: duration).toLong())
                        .also {
                            it.addUpdateListener(ProgressAnimatorListener(progressView))
                        }

                    // The set holds the single animator, so the accelerate-decelerate interpolator
                    // applies to the drain.
                    AnimatorSet()
                        .also {
                            it.interpolator = AccelerateDecelerateInterpolator()
                            it.play(progressAnimator)
                        }.apply {
                            start()
                        }
                }
            }
        )
    }

    internal class ProgressAnimatorListener(private val view: View) : ValueAnimator.AnimatorUpdateListener {
        override fun onAnimationUpdate(animation: ValueAnimator) {
            // The cast holds because the animator was built with ofInt; requestLayout makes the
            // new height take effect.
            view.layoutParams.height = animation.animatedValue as Int
            view.requestLayout()
        }
    }
}
