/*
 * Builds the navigation actions that leave the library screen, each as a NavDirections value that
 * pairs a fixed action id with a Bundle of arguments. Callers use the companion factories, and the
 * navigation controller then reads actionId and arguments from the returned object. Three action
 * classes cover the program preview, the session preview and the payment screen. Each has value
 * equality, so two actions with the same arguments compare equal and hash alike. Object arguments
 * go into the Bundle as Parcelable or Serializable, chosen by checking the argument's class at
 * runtime.
 */
package life.ongo.android.app.fragments.library

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.running.android.R
import java.io.Serializable
import life.ongo.android.app.models.api.session.OGSession
import life.ongo.android.app.models.local.OGNavDirection

/**
 * The private constructor leaves the companion factories as the only way in; the class itself
 * holds no state.
 */
class LibraryFragmentDirections private constructor() {
  companion object {
    fun actionLibraryFragmentToProgramPreviewFragment(trackId: String, isExpert: Boolean):
        NavDirections = ActionLibraryFragmentToProgramPreviewFragment(trackId, isExpert)

    fun actionLibraryFragmentToSessionPreviewFragment(
      sessionId: String,
      premium: String,
      session: OGSession? = null,
      isSingle: Boolean = true,
      isDownloaded: Boolean = false,
      isExpert: Boolean = false
    ): NavDirections = ActionLibraryFragmentToSessionPreviewFragment(sessionId, premium, session,
        isSingle, isDownloaded, isExpert)

    /**
     * A null direction is allowed, and context falls back to the string UNKNOWN only when omitted;
     * passing null for context explicitly stores null.
     */
    fun actionLibraryFragmentToLibraryPaymentFragment(
      direction: OGNavDirection? = null,
      context: String? = "UNKNOWN",
      overrideTabBar: Boolean = false
    ): NavDirections = ActionLibraryFragmentToLibraryPaymentFragment(direction, context,
        overrideTabBar)

    /**
     * Kotlin picks this overload for a call with no arguments, since it needs no defaults, and it
     * yields the same action as the three-parameter form with all defaults.
     */
    fun actionLibraryFragmentToLibraryPaymentFragment(): NavDirections =
        ActionLibraryFragmentToLibraryPaymentFragment()
  }

  class ActionLibraryFragmentToProgramPreviewFragment(
    public val trackId: String,
    public val isExpert: Boolean
  ) : NavDirections {
    override val actionId: Int = R.id.action_libraryFragment_to_programPreviewFragment

    /**
     * A fresh Bundle is built on every read, so changes made to a returned Bundle never reach this
     * action.
     */
    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("trackId", this.trackId)
      result.putBoolean("isExpert", this.isExpert)
      return result
    }

    public override fun toString(): String {
      return "ActionLibraryFragmentToProgramPreviewFragment(trackId=$trackId, isExpert=$isExpert)"
    }

    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ActionLibraryFragmentToProgramPreviewFragment) return false
      if (trackId != other.trackId) return false
      if (isExpert != other.isExpert) return false
      return true
    }

    /**
     * Combines the fields with the usual factor of 31; for trackId "a" (hash 97) and isExpert true
     * the result is 97 * 31 + 1 = 3008.
     */
    public override fun hashCode(): Int {
      var result = trackId.hashCode()
      result = 31 * result + (if (isExpert) 1 else 0)
      return result
    }
  }

  class ActionLibraryFragmentToSessionPreviewFragment(
    public val sessionId: String,
    public val premium: String,
    public val session: OGSession? = null,
    public val isSingle: Boolean = true,
    public val isDownloaded: Boolean = false,
    public val isExpert: Boolean = false
  ) : NavDirections {
    override val actionId: Int = R.id.action_libraryFragment_to_sessionPreviewFragment

    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("sessionId", this.sessionId)
      result.putBoolean("isSingle", this.isSingle)
      result.putBoolean("isDownloaded", this.isDownloaded)
      result.putBoolean("isExpert", this.isExpert)
      // OGSession is stored as Parcelable if its class implements that interface, otherwise as
      // Serializable; if it is neither, no session key is written at all. A null session is still
      // written, as a null value under the key.
      if (Parcelable::class.java.isAssignableFrom(OGSession::class.java)) {
        result.putParcelable("session", this.session as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(OGSession::class.java)) {
        result.putSerializable("session", this.session as Serializable?)
      }
      result.putString("premium", this.premium)
      return result
    }

    public override fun toString(): String {
      return "ActionLibraryFragmentToSessionPreviewFragment(sessionId=$sessionId, " +
          "isSingle=$isSingle, isDownloaded=$isDownloaded, isExpert=$isExpert, session=$session, premium=$premium)"
    }

    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ActionLibraryFragmentToSessionPreviewFragment) return false
      if (sessionId != other.sessionId) return false
      if (isSingle != other.isSingle) return false
      if (isDownloaded != other.isDownloaded) return false
      if (isExpert != other.isExpert) return false
      if (session != other.session) return false
      if (premium != other.premium) return false
      return true
    }

    public override fun hashCode(): Int {
      var result = sessionId.hashCode()
      result = 31 * result + (if (isSingle) 1 else 0)
      result = 31 * result + (if (isDownloaded) 1 else 0)
      result = 31 * result + (if (isExpert) 1 else 0)
      // A null session hashes to 0 through Kotlin's nullable hashCode, so two actions with null
      // sessions and equal other fields hash alike.
      result = 31 * result + session.hashCode()
      result = 31 * result + premium.hashCode()
      return result
    }
  }

  class ActionLibraryFragmentToLibraryPaymentFragment(
    public val direction: OGNavDirection? = null,
    public val context: String? = "UNKNOWN",
    public val overrideTabBar: Boolean = false
  ) : NavDirections {
    override val actionId: Int = R.id.action_libraryFragment_to_libraryPaymentFragment

    override val arguments: Bundle get() {
      val result = Bundle()
      // This makes the same runtime choice as for the session: Parcelable first, then
      // Serializable, and nothing is written if OGNavDirection is neither.
      if (Parcelable::class.java.isAssignableFrom(OGNavDirection::class.java)) {
        result.putParcelable("direction", this.direction as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(OGNavDirection::class.java)) {
        result.putSerializable("direction", this.direction as Serializable?)
      }
      result.putString("context", this.context)
      result.putBoolean("overrideTabBar", this.overrideTabBar)
      return result
    }

    public override fun toString(): String {
      return "ActionLibraryFragmentToLibraryPaymentFragment(direction=$direction, " +
          "context=$context, overrideTabBar=$overrideTabBar)"
    }

    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ActionLibraryFragmentToLibraryPaymentFragment) return false
      if (direction != other.direction) return false
      if (context != other.context) return false
      if (overrideTabBar != other.overrideTabBar) return false
      return true
    }

    public override fun hashCode(): Int {
      // direction and context may be null, and each then contributes 0.
      var result = direction.hashCode()
      result = 31 * result + context.hashCode()
      result = 31 * result + (if (overrideTabBar) 1 else 0)
      return result
    }
  }
}
