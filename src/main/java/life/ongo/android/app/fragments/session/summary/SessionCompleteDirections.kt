/*
 * Holds the summary's navigation action to the note dialog, whose bundle carries noteId and
 * healthDataId under the keys MeasurementsInputFragment reads.
 */
package life.ongo.android.app.fragments.session.summary

import android.os.Bundle
import androidx.navigation.NavDirections
import com.running.android.R

/**
 * Navigation actions from the session summary.
 */
class SessionCompleteDirections private constructor() {
  data class NoteAction(
    val noteId: String,
    val healthDataId: String
  ) : NavDirections {
    override val actionId: Int get() = R.id.noteAction

    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("noteId", this.noteId)
      result.putString("healthDataId", this.healthDataId)
      return result
    }
  }
}
