/*
 * Static helpers: a warning log that appends an integer to a message, a broadcast of an
 * action-only intent, and a linear float combination.
 */
package app.listeners2

import android.content.Context
import android.content.Intent
import android.util.Log

class BundleHelper {

    companion object {
        // The capacity only sizes the builder; it is not part of the message
        @JvmStatic
        fun logWarning(capacity: Int, message: String?, value: Int, tag: String?) {
            Log.w(tag, StringBuilder(capacity).append(message).append(value).toString())
        }

        @JvmStatic
        fun sendIntentBroadcast(action: String?, context: Context) {
            // The intent has only an action, with no extras or target component.
            val intent = Intent(action)
            context.sendBroadcast(intent)
        }

        @JvmStatic
        fun lerp(a: Float, b: Float, t: Float, z: Float): Float {
            return (a - b) * t + z
        }

    }
}
