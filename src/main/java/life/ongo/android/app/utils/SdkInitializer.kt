package life.ongo.android.app.utils

import android.content.Context
import timber.log.Timber

/**
 * Sets up the libraries that need it before the app's screens run: Timber's log.
 */
object SdkInitializer {
    fun initialize(context: Context) {
        if (Timber.treeCount() == 0) Timber.plant(Timber.DebugTree())
    }
}
