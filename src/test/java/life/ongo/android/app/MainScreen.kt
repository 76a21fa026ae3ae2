package life.ongo.android.app

import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.running.android.R
import life.ongo.android.app.ServerApplication.Companion.idleUntil
import life.ongo.android.app.activities.OGActivity
import life.ongo.android.app.models.local.auth.OGAuthState
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController

/**
 * The main screen after a start with the sign-in stored by ServerApplication, and the screens its
 * navigation hosts show.
 */
object MainScreen {
    fun launch(): ActivityController<OGActivity> {
        RuntimeEnvironment.getApplication()
        val main = Robolectric.buildActivity(OGActivity::class.java).setup()
        assertTrue(idleUntil { main.get().authUtil.authState.value == OGAuthState.AUTHENTICATED })
        return main
    }

    fun host(main: OGActivity): Fragment = main.supportFragmentManager.findFragmentById(R.id.nav_host_container)!!

    /** The screen or dialog of type T that [host] shows, once it is there. */
    inline fun <reified T : Fragment> shown(host: Fragment): T {
        assertTrue(idleUntil { host.childFragmentManager.fragments.lastOrNull { it is T } != null })
        return host.childFragmentManager.fragments.last { it is T } as T
    }

    /** The rows of a list, laid out on a phone-sized screen. */
    fun rows(list: RecyclerView): List<View> {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }
}
