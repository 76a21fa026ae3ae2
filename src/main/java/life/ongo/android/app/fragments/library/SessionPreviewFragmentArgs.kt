/*
 * Rebuilds the six preview-screen navigation arguments from a Bundle and gives them value
 * semantics. fromBundle is the entry point: it reads each key, applies defaults for the optional
 * ones, rejects a missing or null sessionId, and passes the results to the constructor. equals,
 * hashCode and toString all cover the same six fields, so two instances built from bundles holding
 * equal values compare equal.
 */
package life.ongo.android.app.fragments.library

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import life.ongo.android.app.models.api.session.OGSession
import java.io.Serializable

class SessionPreviewFragmentArgs(
    @JvmField
    val sessionId: String, @JvmField
    val premium: String, @JvmField
    val session: OGSession?, @JvmField
    val isSingle: Boolean, @JvmField
    val isDownloaded: Boolean, @JvmField
    val isExpert: Boolean) : NavArgs  {

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): SessionPreviewFragmentArgs {
            // The class loader is set before any read so the bundle can unparcel the OGSession
            // value, whose class comes from the app rather than the framework.
            bundle.classLoader = SessionPreviewFragmentArgs::class.java.classLoader

            // sessionId is the only required argument. A missing key or a stored null both throw
            // IllegalArgumentException, so the !! below cannot fail.
            val _sessionId: String?
            if (bundle.containsKey("sessionId")) {
                _sessionId = bundle.getString("sessionId")
                if (_sessionId == null) {
                    throw java.lang.IllegalArgumentException("Argument \"sessionId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw java.lang.IllegalArgumentException("Required argument \"sessionId\" is missing and does not have an android:defaultValue")
            }

            // The optional defaults are isSingle true, isDownloaded false and isExpert false. For
            // example, a bundle holding only sessionId "abc" yields ("abc", premium "", session
            // null, isSingle true, isDownloaded false, isExpert false).
            val isSingle = if (bundle.containsKey("isSingle")) {
                bundle.getBoolean("isSingle")
            } else {
                true
            }

            val isDownloaded = if (bundle.containsKey("isDownloaded")) {
                bundle.getBoolean("isDownloaded")
            } else {
                false
            }

            // premium may be absent, in which case it becomes an empty string, but an explicitly
            // stored null is rejected.
            val _premium: String?
            if (bundle.containsKey("premium")) {
                _premium = bundle.getString("premium")
                if (_premium == null) {
                    throw java.lang.IllegalArgumentException("Argument \"premium\" is marked as non-null but was passed a null value.")
                }
            } else {
                _premium = ""
            }

            val isExpert = if (bundle.containsKey("isExpert")) {
                bundle.getBoolean("isExpert")
            } else {
                false
            }

            val _session: OGSession?
            if (bundle.containsKey("session")) {
                // The check tests the declared OGSession class, not the stored value. The stored
                // value is then cast, so a value of another type fails here with
                // ClassCastException, while a stored null becomes a null session.
                if (Parcelable::class.java.isAssignableFrom(
                        OGSession::class.java
                    ) || Serializable::class.java.isAssignableFrom(
                        OGSession::class.java
                    )
                ) {
                    _session = bundle.get("session") as OGSession?
                } else {
                    throw java.lang.UnsupportedOperationException(
                        OGSession::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
            } else {
                _session = null
            }

            return SessionPreviewFragmentArgs(
                _sessionId!!,
                _premium!!,
                _session,
                isSingle,
                isDownloaded,
                isExpert
            )
        }
    }

    override fun hashCode(): Int {
        // The hash accumulates with a multiplier of 31 in field order; each boolean adds 1 or 0,
        // and a null session adds 0. For example, a sessionId hash of 10 with isSingle true gives
        // 311, then 9641 with isDownloaded false.
        var result = sessionId.hashCode()
        result = 31 * result + (if (isSingle) 1 else 0)
        result = 31 * result + (if (isDownloaded) 1 else 0)
        result = 31 * result + premium.hashCode()
        result = 31 * result + (if (isExpert) 1 else 0)
        result = 31 * result + (session?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "SessionPreviewFragmentArgs(sessionId=" + sessionId + ", isSingle=" + isSingle +
            ", isDownloaded=" + isDownloaded + ", premium=" + premium + ", isExpert=" + isExpert +
            ", session=" + session + ")"

    override fun equals(other: Any?): Boolean {
        // Fields are compared one at a time; the session comparison uses != on nullable values, so
        // two null sessions count as equal.
        if (this === other) {
            return true
        }
        if (other !is SessionPreviewFragmentArgs) {
            return false
        }
        if (sessionId != other.sessionId) {
            return false
        }
        if (isSingle != other.isSingle) {
            return false
        }
        if (isDownloaded != other.isDownloaded) {
            return false
        }
        if (premium != other.premium) {
            return false
        }
        if (isExpert != other.isExpert) {
            return false
        }
        if (session != other.session) {
            return false
        }
        return true
    }
}
