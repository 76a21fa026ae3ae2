package com.google.android.gms.measurement.internal

import android.content.Context
import kotlin.math.roundToInt

object y_2 {
    /** [dp] in pixels of the screen of [context]. */
    @JvmStatic
    fun i(dp: Int, context: Context?): Int = context?.let { (dp * it.resources.displayMetrics.density).roundToInt() } ?: dp

    /** A count as it is shown. */
    @JvmStatic
    fun s(count: Int): String = count.toString()
}
