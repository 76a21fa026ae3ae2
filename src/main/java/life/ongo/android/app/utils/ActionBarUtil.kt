package androidx.compose.animation.core

import android.content.Context
import androidx.appcompat.app.AppCompatActivity

object m_2 {
    /** Shows [titleRes] as the title of the activity's action bar. */
    @JvmStatic
    fun Q(activity: AppCompatActivity, context: Context, titleRes: Int) {
        activity.supportActionBar?.title = context.getString(titleRes)
    }
}
