package life.ongo.android.app.fragments.session

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Arguments of the session player: the session to play and, optionally, the resource it was
 * started from. Both may be absent.
 */
data class SessionFragmentArgs(
  val sessionId: String? = null,
  val resourceId: String? = null
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): SessionFragmentArgs {
      bundle.setClassLoader(SessionFragmentArgs::class.java.classLoader)
      return SessionFragmentArgs(bundle.getString("sessionId"), bundle.getString("resourceId"))
    }
  }
}
