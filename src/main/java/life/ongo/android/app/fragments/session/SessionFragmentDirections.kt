/*
 * Builds the two navigation actions that leave the session player. Each is a data class that
 * returns its destination id and packs its fields into a new Bundle every time arguments is read.
 * The companion functions return them typed only as NavDirections.
 */
package life.ongo.android.app.fragments.session

import android.os.Bundle
import androidx.navigation.NavDirections
import com.running.android.R

/**
 * Navigation actions from the session player. The private constructor leaves the companion
 * factory as the only entry.
 */
class SessionFragmentDirections private constructor() {
  /**
   * The bundle keys are the field names, as ActivityElementInfoFragment reads them; that screen
   * uses every key here except activityTemplateId.
   */
  data class ActionElementInfo(
    val activityTemplateId: String,
    val infoTitle: String,
    val infoDescription: String,
    val elementTitle: String,
    val infoMediaType: String,
    val imageUrl: String?,
    val streamUrl: String?,
    val localUrl: String?,
    val thumbnailUrl: String?
  ) : NavDirections {
    override val actionId: Int get() = R.id.actionElementInfo

    /**
     * A new Bundle is built on every read. The nullable URLs are stored as null values, and
     * getString returns them as null.
     */
    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("activityTemplateId", this.activityTemplateId)
      result.putString("infoTitle", this.infoTitle)
      result.putString("infoDescription", this.infoDescription)
      result.putString("elementTitle", this.elementTitle)
      result.putString("infoMediaType", this.infoMediaType)
      result.putString("imageUrl", this.imageUrl)
      result.putString("streamUrl", this.streamUrl)
      result.putString("localUrl", this.localUrl)
      result.putString("thumbnailUrl", this.thumbnailUrl)
      return result
    }
  }

  /**
   * Goes to the session summary. The keys match what SessionCompleteArgs reads: the completion id
   * is the summary's health data id.
   */
  data class ActionSYKWithPrefill(
    val sessionCompleteId: String?,
    val sessionId: String?,
    val sessionTitle: String?
  ) : NavDirections {
    override val actionId: Int get() = R.id.actionSYKWithPrefill

    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("healthDataId", this.sessionCompleteId)
      result.putString("sessionId", this.sessionId)
      // The field is renamed here: sessionTitle goes out under the key title, just as
      // sessionCompleteId goes out as healthDataId.
      result.putString("title", this.sessionTitle)
      return result
    }
  }

  companion object {
    fun actionElementInfo(
      activityTemplateId: String,
      infoTitle: String,
      infoDescription: String,
      elementTitle: String,
      infoMediaType: String,
      imageUrl: String?,
      streamUrl: String?,
      localUrl: String?,
      thumbnailUrl: String?
    ): NavDirections = ActionElementInfo(activityTemplateId, infoTitle, infoDescription, elementTitle,
        infoMediaType, imageUrl, streamUrl, localUrl, thumbnailUrl)

    /**
     * Nothing is checked here; any of the three values may be null.
     */
    fun actionSYKWithPrefill(sessionCompleteId: String?, sessionId: String?, sessionTitle: String?):
        NavDirections = ActionSYKWithPrefill(sessionCompleteId, sessionId, sessionTitle)
  }
}
