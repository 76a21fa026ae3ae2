/*
 * Text span whose draw step turns underlining off for the text it covers.
 */
package ui.feedback

import android.text.TextPaint
import android.text.style.UnderlineSpan

class NoUnderlineSpan : UnderlineSpan() {
    override fun updateDrawState(tp: TextPaint) {
        tp.apply {
            isUnderlineText = false
        }
    }
}
