package life.ongo.android.app.extensions

import androidx.navigation.NavOptions
import androidx.navigation.navOptions
import com.running.android.R

/**
 * The app's screen change: the new screen slides in from the right, and back slides it out.
 */
fun defaultNavOptions(): NavOptions = navOptions {
    anim {
        enter = R.anim.slide_from_right
        exit = R.anim.slide_to_left
        popEnter = R.anim.slide_from_left
        popExit = R.anim.slide_to_right
    }
}

/** Text that is more than blanks. */
fun String.hasContent(): Boolean = isNotBlank()
