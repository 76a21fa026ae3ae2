package life.ongo.android.app.extensions

import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.google.android.material.R as MaterialR
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import ui.feedback.SnackbarLayoutListener

/**
 * Shows [message] in the view [containerId], with a progress bar that drains over its duration.
 * With [deleteString] the snackbar has that action and stays until it is pressed (or until
 * [duration] ms); [dismissible] lets a tap on it close it.
 */
fun FragmentActivity.showSnackbar(
    containerId: Int,
    message: CharSequence,
    isLongMessage: Boolean = false,
    icon: SnackbarIcon? = null,
    deleteString: String? = null,
    duration: Int? = null,
    dismissible: Boolean = false,
    action: (() -> Unit)? = null
): Snackbar {
    val length = duration ?: when {
        deleteString != null -> BaseTransientBottomBar.LENGTH_INDEFINITE
        isLongMessage -> BaseTransientBottomBar.LENGTH_LONG
        else -> BaseTransientBottomBar.LENGTH_SHORT
    }
    val snackbar = Snackbar.make(findViewById(containerId), message, length)
    val textView = snackbar.view.findViewById<TextView>(MaterialR.id.snackbar_text)
    textView.maxLines = if (isLongMessage) 6 else 2
    icon?.let {
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(it.drawable, 0, 0, 0)
        textView.compoundDrawablePadding = textView.paddingStart
    }
    deleteString?.let { snackbar.setAction(it) { action?.invoke() } }
    if (dismissible) snackbar.view.setOnClickListener { snackbar.dismiss() }
    val milliseconds = when (length) {
        BaseTransientBottomBar.LENGTH_SHORT -> 1500
        BaseTransientBottomBar.LENGTH_LONG -> 2750
        else -> length
    }
    snackbar.view.addOnLayoutChangeListener(SnackbarLayoutListener(snackbar, this as AppCompatActivity, duration, milliseconds))
    snackbar.show()
    return snackbar
}
