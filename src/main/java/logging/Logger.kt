package logging

import android.util.Log

/**
 * The app's log.
 */
object Logger {
    private const val TAG = "RunningApp"

    @JvmStatic
    fun log(message: String) {
        Log.d(TAG, message)
    }

    @JvmStatic
    fun e(message: String) {
        Log.e(TAG, message)
    }

    @JvmStatic
    fun logException(e: Throwable) {
        Log.e(TAG, e.message, e)
    }
}
