package life.ongo.android.app.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.AuthService
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import logging.Logger

/**
 * Whether the signed-in user, who signed up with Facebook, must still create a password.
 */
class FacebookMigrationViewModel(val authService: AuthService) : ViewModel() {
    enum class State {
        MIGRATED,
        NEEDS_MIGRATION
    }

    // Nothing until the server answered this check
    private val mutableState = MutableSharedFlow<State>(replay = 1)
    val state: SharedFlow<State> = mutableState
    private var checkJob: Job? = null

    /**
     * Asks again for the user signed in now; the previous answer is dropped, so a new main screen
     * waits for this one; the previous check's request ends, so its answer reaches no other account.
     */
    fun check() {
        mutableState.resetReplayCache()
        checkJob?.cancel()
        checkJob = viewModelScope.launch {
            try {
                val body = authService.migration().body() ?: return@launch
                mutableState.emit(if (body.needsMigration) State.NEEDS_MIGRATION else State.MIGRATED)
            } catch (e: Exception) {
                Logger.logException(e)
            }
        }
    }
}
