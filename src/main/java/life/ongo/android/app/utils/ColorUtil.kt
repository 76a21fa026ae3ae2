package life.ongo.android.app.utils

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils

object ColorUtil {
    /**
     * Of the two colour resources, the one that contrasts more with [background]; on a tie the second.
     */
    @JvmStatic
    fun contrastingColor(context: Context, background: Int, firstColorRes: Int, secondColorRes: Int): Int {
        val first = ContextCompat.getColor(context, firstColorRes)
        val second = ContextCompat.getColor(context, secondColorRes)
        return if (ColorUtils.calculateContrast(second, background) < ColorUtils.calculateContrast(first, background)) first else second
    }
}
