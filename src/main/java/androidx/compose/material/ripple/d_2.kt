/*
 * Creates ripple indication instances from a bounded flag a, a radius b and a color state c. a()
 * picks the color, wraps that color and the theme's alpha with androidx.activity.s.r0, and asks
 * the subclass's b for an instance. It then registers an effect keyed on that instance and the
 * interaction source. equals and hashCode are built from the same three fields.
 */
package androidx.compose.material.ripple

import androidx.compose.runtime.f0_2
import androidx.compose.runtime.h1_2
import androidx.compose.runtime.t_2
import androidx.compose.ui.graphics.s
import units.Length

abstract class d_2(val a: Boolean, val b: Float, c: f0_2<s>) : androidx.compose.foundation.k_2 {
    val c: h1_2<s> = c

    final override fun a(interactionSource: androidx.compose.foundation.interaction.k_2, composer: androidx.compose.runtime.d_2): androidx.compose.foundation.l_2 {
        // The two composer.c calls are closed by the two composer.z calls, and the inner group
        // covers only the color choice.
        composer.c(-1524341239)
        val rippleTheme = composer.D(RippleThemeKt.a) as m_2
        composer.c(-1524341038)
        val colorState = c
        // When c holds s.i, the theme's color is used instead.
        val resolvedColor = if (colorState.getValue().a != s.i) {
            colorState.getValue().a
        } else {
            rippleTheme.a(composer)
        }

        composer.z()
        val colorState2 = androidx.activity.s.r0(s(resolvedColor), composer)
        val rippleAlpha = androidx.activity.s.r0(rippleTheme.b(composer), composer)
        val instance = b(interactionSource, a, b, colorState2, rippleAlpha, composer)
        t_2.d(instance, interactionSource, `Ripple$rememberUpdatedInstance$1`(interactionSource, instance, null), composer)
        composer.z()
        return instance
    }

    abstract fun b(interactionSource: androidx.compose.foundation.interaction.k_2, bounded: Boolean, radius: Float, color: f0_2<s>, rippleAlpha: f0_2<*>, composer: androidx.compose.runtime.d_2): k_2

    final override fun equals(o : Any?) : Boolean {
        if (this === o) {
            return true
        }

        if (o !is d_2) {
            return false
        }

        if (a != o.a) {
            return false
        }

        if (!Length.areEqual(b, o.b)) {
            return false
        }

        if (c != o.c) {
            return false
        }

        return true
    }

    final override fun hashCode() : Int {
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false.
        val seed = (if (a) 1231 else 1237) * 31
        val h = androidx.activity.t_2.h(b, seed, 31)
        return c.hashCode() + h
    }
}
