package life.ongo.android.app.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

/**
 * Copies text to Android's clipboard and tells [listener] once the clipboard holds it.
 */
class ClipboardUtil(context: Context, private val listener: ClipboardListener) {

    val clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

    private var copiedText: String? = null

    /** Added to clipboardManager while the screen shows; reacts only to this util's own copy. */
    val clipChangedListener = ClipboardManager.OnPrimaryClipChangedListener {
        val text = clipboardManager.primaryClip?.takeIf { it.itemCount > 0 }?.getItemAt(0)?.text?.toString()
        if (text != null && text == copiedText) {
            copiedText = null
            listener.showLinkCopiedSnackbar()
        }
    }

    fun copyToClipboard(text: String) {
        copiedText = text
        clipboardManager.setPrimaryClip(ClipData.newPlainText(text, text))
    }

    fun clearAllClip() {
        copiedText = null
        clipboardManager.clearPrimaryClip()
    }

    interface ClipboardListener {
        fun showLinkCopiedSnackbar()
    }
}
