package life.ongo.android.app.utils

import android.os.CountDownTimer
import androidx.appcompat.widget.AppCompatTextView
import java.lang.ref.WeakReference

/**
 * Counts 3, 2, 1 down in the given text view, one second a step, then clears it and calls
 * [onFinished]. The view is held weakly, so a closed screen is not kept alive.
 */
class RunTrackerCountdown(
  private val titleView: WeakReference<AppCompatTextView>,
  private val onFinished: () -> Unit
) {
  var timer: CountDownTimer? = object : CountDownTimer(3000L, 1000L) {
    override fun onTick(millisUntilFinished: Long) {
      titleView.get()?.text = ((millisUntilFinished + 999L) / 1000L).toString()
    }

    override fun onFinish() {
      titleView.get()?.text = ""
      onFinished()
    }
  }.start()
}
