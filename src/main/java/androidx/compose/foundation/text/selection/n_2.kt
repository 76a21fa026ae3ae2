/*
 * Moves a text field's collapsed cursor by one visible page. A moves it down and B moves it up,
 * each getting the target offset from z and collapsing the selection there through x. y clears e.a
 * and, for non-empty text, either passes itself to the consumer or calls a, depending on
 * m_2.b(f_3).
 */
package androidx.compose.foundation.text.selection

import androidx.compose.animation.core.r_2
import androidx.compose.foundation.text.s
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.o_2
import androidx.compose.ui.text.m_2
import functions.Consumer
import geometry.Bounds
import geometry.Dimensions

class n_2(currentValue: TextFieldValue, offsetMapping: o_2, val i: s?, state: q) : a_2<n_2>(currentValue.a, currentValue.b, i?.a, offsetMapping, state) {
    val h: TextFieldValue = currentValue

    fun A() {
        // If the text is empty or i is null, the selection does not change.
        if (g.a.length > 0) {
            val proxy = i
            if (proxy != null) {
                val offset = z(proxy, 1)
                x(offset, offset)
            }
        }
    }

    fun B() {
        if (g.a.length > 0) {
            val proxy = i
            if (proxy != null) {
                val offset = z(proxy, -1)
                x(offset, offset)
            }
        }
    }

    fun y(or: Consumer<n_2>) {
        e.a = null
        if (g.a.length > 0) {
            if (m_2.b(f_3)) {
                or.invoke(this)
            } else {
                a()
            }
        }
    }

    // Moves the cursor position by one visible-area height per step of [direction] and maps it back to an offset.
    fun z(handle: s, direction: Int): Int {
        // If handle.b or handle.c is null, the rect is empty, its height is zero and the cursor
        // stays on its current line.
        val visibleRect = handle.b?.let { handle.c?.w(it, true) } ?: Bounds.EMPTY

        val layoutResult = handle.a
        val offset = d.b(m_2.c(h.b))
        val charRect = layoutResult.c(offset)

        val left = charRect.left
        val top = charRect.top
        // For example, a visible area 300 high with the character top at 120 gives newY 420 for
        // direction 1 and -180 for -1, while left stays the same.
        val newY = Dimensions.heightOf(androidx.activity.n_2.l(visibleRect.right - visibleRect.left, visibleRect.bottom - visibleRect.top)) * direction + top
        return d.a(layoutResult.l(r_2.d(left, newY)))
    }
}
