/*
 * Waits for a layout pass of the view it is registered on, then posts the snackbar's progress-bar
 * setup, so the anchor's measured height is known when the bar is sized.
 */
package ui.feedback

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.snackbar.Snackbar

internal class SnackbarLayoutListener(
    private val snackbar: Snackbar,
    private val activity: AppCompatActivity,
    private val anchorDuration: Int?,
    private val duration: Int
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        // Removed first, so the progress bar is added only once, on the first layout change.
        view.removeOnLayoutChangeListener(this)
        snackbar.view.post(SnackbarProgressRunnable(snackbar, activity, view, anchorDuration, duration))
    }
}
