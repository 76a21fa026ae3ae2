package life.ongo.android.app.utils

import android.content.Context
import androidx.appcompat.app.AppCompatActivity

object ActionBarUtil {
    /** Shows [titleRes] as the title of the activity's action bar. */
    @JvmStatic
    fun setTitle(activity: AppCompatActivity, context: Context, titleRes: Int) {
        activity.supportActionBar?.title = context.getString(titleRes)
    }
}
