package life.ongo.android.app.managers

import api.SyncService
import com.squareup.moshi.Moshi
import dao.SessionDao
import java.io.IOException
import life.ongo.android.app.models.api.sync.OGSyncMode
import life.ongo.android.app.utils.AuthUtil
import logging.Logger

/**
 * Sends the user's local changes to the server.
 */
class OGSyncManager(val sessionDao: SessionDao, val syncService: SyncService, val moshi: Moshi) {
    /**
     * Pushes the signed-in user when it holds unsynced changes and marks it synced once the server
     * has stored it. Offline, the changes stay for the next sync.
     */
    suspend fun sync(mode: OGSyncMode) {
        val user = AuthUtil.user ?: return
        if (user.synchronized != false) return
        try {
            val response = syncService.syncUser(user)
            if (response.isSuccessful) user.synchronized = true
        } catch (e: IOException) {
            Logger.logException(e)
        }
    }
}
