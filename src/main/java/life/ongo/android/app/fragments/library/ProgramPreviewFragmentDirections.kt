/*
 * Builds the two navigation actions that leave the program preview: one to the session preview and
 * one to the payment screen. Each action pairs a fixed destination id with an arguments getter.
 * That getter creates a new Bundle from the data class fields on every access, writing one key per
 * field. The outer class has a private constructor and only groups the nested action types.
 */
package life.ongo.android.app.fragments.library

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.running.android.R
import java.io.Serializable
import life.ongo.android.app.models.api.session.OGSession
import life.ongo.android.app.models.local.OGNavDirection

class ProgramPreviewFragmentDirections private constructor() {
  companion object

    data class ActionProgramPreviewFragmentToSessionPreviewFragment(
        val sessionId: String,
        val isSingle: Boolean = false,
        val isDownloaded: Boolean = false,
        val premium: String,
        val isExpert: Boolean = false,
        val session: OGSession?
    ) : NavDirections {
        override val actionId: Int = R.id.action_programPreviewFragment_to_sessionPreviewFragment
        /**
         * The suppression covers the casts below, which the compiler cannot check because the type
         * test happens at run time.
         */
        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle get() {
            val result = Bundle()
            result.putString("sessionId", this.sessionId)
            result.putBoolean("isSingle", this.isSingle)
            result.putBoolean("isDownloaded", this.isDownloaded)
            result.putString("premium", this.premium)
            result.putBoolean("isExpert", this.isExpert)
            // OGSession is stored as Parcelable if it implements it, otherwise as Serializable; if
            // it is neither, no session key is written at all. A null session is stored as null
            // under whichever key is chosen.
            if (Parcelable::class.java.isAssignableFrom(OGSession::class.java)) {
                result.putParcelable("session", this.session as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(OGSession::class.java)) {
                result.putSerializable("session", this.session as Serializable?)
            }
            return result
        }
    }

    data class ActionProgramPreviewFragmentToPaymentFragment(
        val direction: OGNavDirection? = null,
        val context: String? = "UNKNOWN",
        val overrideTabBar: Boolean = false
    ) : NavDirections {
        override val actionId: Int =
            R.id.action_programPreviewFragment_to_paymentFragment
        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle get() {
            val result = Bundle()
            // The same run-time choice applies to OGNavDirection, so with the default null
            // direction the bundle holds a null under the direction key.
            if (Parcelable::class.java.isAssignableFrom(OGNavDirection::class.java)) {
                result.putParcelable("direction", this.direction as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(OGNavDirection::class.java)) {
                result.putSerializable("direction", this.direction as Serializable?)
            }
            result.putString("context", this.context)
            result.putBoolean("overrideTabBar", this.overrideTabBar)
            return result
        }
    }
}
