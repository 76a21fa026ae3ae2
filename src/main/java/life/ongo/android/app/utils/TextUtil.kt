package life.ongo.android.app.utils

import android.text.Spannable
import android.text.Spanned
import android.text.style.URLSpan
import ui.feedback.NoUnderlineSpan

/**
 * Text helpers shared by the app's screens.
 */
object TextUtil {
    /**
     * Draws the links of [spannable] without their underline.
     */
    @JvmStatic
    fun removeLinkUnderlines(spannable: Spannable) {
        for (link in spannable.getSpans(0, spannable.length, URLSpan::class.java)) {
            spannable.setSpan(NoUnderlineSpan(), spannable.getSpanStart(link), spannable.getSpanEnd(link), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
}
