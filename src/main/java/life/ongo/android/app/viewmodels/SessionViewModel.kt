package life.ongo.android.app.viewmodels

import android.os.Bundle
import androidx.lifecycle.ViewModel
import java.util.concurrent.ConcurrentHashMap
import life.ongo.android.app.managers.OGSessionManager

/**
 * The session being played, shared by the player screen and the background session service: the
 * page reached and the saved playback state of each element.
 */
class SessionViewModel(val sessionManager: OGSessionManager) : ViewModel() {

    var startPageIndex = 0
    var isNewSession = true
    var elementStates: ConcurrentHashMap<String, Bundle> = ConcurrentHashMap()

    fun getElementState(elementId: String?): Bundle? = elementId?.let { elementStates[it] }

    fun saveElementState(state: Bundle, elementId: String) {
        elementStates[elementId] = state
    }
}
