package life.ongo.android.app

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/**
 * The start command: launches the app's launcher activity under Robolectric against the
 * replacement server and prints the texts the screen shows, following the activities it starts.
 * `-Dstart.signedIn=true` starts with a stored sign-in. The application is created once the
 * sign-in is stored, so that OGApplication.onCreate finds it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ServerApplication::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class AppLauncher {
    @Test
    fun start() {
        if (System.getProperty("start.signedIn") == "true") ServerApplication.signInNextStart()
        val app = RuntimeEnvironment.getApplication()
        var intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
        while (intent != null) {
            val activity = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
            ServerApplication.idleUntil { activity.isFinishing }
            println("started ${activity.javaClass.simpleName}")
            texts(activity.window.decorView, "  ")
            intent = if (activity.isFinishing) shadowOf(activity).nextStartedActivity else null
        }
    }

    private fun texts(view: View, indent: String) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) println("$indent${view.text}")
        if (view is ViewGroup) for (i in 0 until view.childCount) texts(view.getChildAt(i), indent)
    }
}

object StartApp {
    @JvmStatic
    fun main(args: Array<String>) {
        val result = JUnitCore.runClasses(AppLauncher::class.java)
        result.failures.forEach { println(it.trace) }
        System.exit(if (result.wasSuccessful()) 0 else 1)
    }
}
