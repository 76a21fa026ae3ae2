/*
 * Publishes the server's maintenance status as a StateFlow; check() resets it to NONE with no
 * message, then fetches the status and replaces it once the server answers with a body.
 */
package life.ongo.android.app.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.ConfigApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import logging.Logger
import prefs.IPref

/**
 * The server's maintenance status.
 */
class MaintenanceModeViewModel(val configApi: ConfigApi, val pref: IPref) : ViewModel() {
    enum class Mode {
        NONE,
        SCHEDULED
    }

    class Status(val mode: Mode, val message: String?)

    private val mutableState = MutableStateFlow(Status(Mode.NONE, null))
    val state: StateFlow<Status> = mutableState

    /**
     * Asks the server again; until it answers the status is none, not the previous answer.
     */
    fun check() {
        mutableState.value = Status(Mode.NONE, null)
        viewModelScope.launch {
            try {
                // An empty body or a thrown failure leaves the reset NONE status in place.
                val body = configApi.getMaintenance().body() ?: return@launch
                // The mode is matched case-insensitively, so "scheduled" gives SCHEDULED; any
                // other value falls back to NONE.
                val mode = Mode.values().firstOrNull { it.name.equals(body.mode, true) } ?: Mode.NONE
                mutableState.value = Status(mode, body.message)
            } catch (e: Exception) {
                Logger.logException(e)
            }
        }
    }
}
