package life.ongo.android.app

import android.content.Intent
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import life.ongo.android.app.managers.OGSessionManager
import life.ongo.android.app.services.android.OGSessionService

/**
 * A running workout session goes on playing in the session service while the app is in the
 * background; coming back, the service hands the session back to the screen.
 */
class SessionBackgroundModeObserver(val helper: AppSessionCoordinator) : DefaultLifecycleObserver {
    override fun onStop(owner: LifecycleOwner) {
        val viewModel = helper.workoutSessionViewModel
        val manager = viewModel.sessionManager
        val session = manager.session ?: return
        if (manager.status.value != OGSessionManager.Status.RUNNING) return
        val intent = Intent(OGApplication.appContext, OGSessionService::class.java)
            .putExtra("sessionId", session.objectId)
            .putExtra("sessionName", session.title)
            .putExtra("currentElement", manager.elements.value?.getOrNull(viewModel.startPageIndex)?.objectId)
        OGApplication.appContext.startService(intent)
    }

    override fun onStart(owner: LifecycleOwner) {
        OGApplication.appContext.sendBroadcast(Intent("com.running.android.SESSION_RESUME_FOREGROUND"))
    }
}
