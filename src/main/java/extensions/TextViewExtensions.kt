package extensions

import android.widget.TextView

/**
 * Shows text that was changed after it was posted, marked as edited.
 */
fun TextView.setEditedText(text: String?) {
    this.text = if (text == null) null else "$text (edited)"
}
