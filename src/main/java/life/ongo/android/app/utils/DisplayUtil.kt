package life.ongo.android.app.utils

import android.content.Context
import kotlin.math.roundToInt

object DisplayUtil {
    /** [dp] in pixels of the screen of [context]. */
    @JvmStatic
    fun dpToPx(dp: Int, context: Context?): Int = context?.let { (dp * it.resources.displayMetrics.density).roundToInt() } ?: dp
}
