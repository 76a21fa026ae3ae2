package ui.feedback

import android.view.View

/**
 * A debounced [View.OnClickListener] impl for preventing multiple click events to
 * be dispatched by the UI consequent to repeated clicks by the user.
 *
 * @param listener the consumer that receives the view object that has been clicked
 */
class DebouncedClickListener(listener: (View) -> Unit) : View.OnClickListener {

    private val clickListener: View.OnClickListener

    init {
        clickListener = View.OnClickListener { listener(it) }
    }

    companion object {
        // Shared by all instances, so one interval covers every debounced view.
        private var lastClickTime = 0L
    }

    /**
     * Forwards the click to the listener if at least 300 ms have passed since the last forwarded click.
     *
     * @param v The view that was clicked.
     */
    override fun onClick(v: View) {
        val now = System.currentTimeMillis()

        // With the last forwarded click at 1000, a click at 1250 is dropped and one at 1300
        // passes. Dropped clicks do not extend the window.
        if (now >= lastClickTime + 300L) {
            lastClickTime = now
            clickListener.onClick(v)
        }
    }

}
