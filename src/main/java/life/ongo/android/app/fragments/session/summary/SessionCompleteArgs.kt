package life.ongo.android.app.fragments.session.summary

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Arguments of the session summary: the health data record the completion wrote, and the
 * session's title and id for analytics and the review prompt.
 */
data class SessionCompleteArgs(
  val healthDataId: String? = null,
  val title: String? = null,
  val sessionId: String? = null
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): SessionCompleteArgs {
      bundle.setClassLoader(SessionCompleteArgs::class.java.classLoader)
      // The profile opens the summary of a past session by its completion id, which is the id of
      // the record the completion wrote.
      return SessionCompleteArgs(bundle.getString("healthDataId") ?: bundle.getString("sessionCompleteId"),
          bundle.getString("title"), bundle.getString("sessionId"))
    }
  }
}
