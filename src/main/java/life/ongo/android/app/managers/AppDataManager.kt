/*
 * Groups start-up work: reading the first-launch flag, loading the stored token and user id into
 * AuthUtil, creating storage folders and starting a minimal sync. AppDataManagerFactory builds it
 * for Dagger from one provider per dependency.
 */
package life.ongo.android.app.managers

import dagger.internal.Factory
import dao.DownloadDao
import dao.SessionDao
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import life.ongo.android.app.models.api.sync.OGSyncMode
import life.ongo.android.app.utils.AuthUtil
import life.ongo.android.app.utils.file.FileUploader
import prefs.PrefsUtil
import prefs.SecurePrefs

/**
 * The app's local data across launches: the first launch, the stored sign-in and the sync.
 */
class AppDataManager(
    val sessionDao: SessionDao,
    val syncManager: OGSyncManager,
    val fileUploader: FileUploader,
    val downloadDao: DownloadDao
) {
    /**
     * Defaults to true when the flag was never written, so a fresh install reads as a first
     * launch.
     */
    fun isFirstLaunch(): Boolean = PrefsUtil().getPrefs("appPrefs").getBoolean("firstAppLaunch", true)

    /**
     * Puts the stored sign-in back in memory.
     */
    fun restore() {
        val auth = SecurePrefs.open("auth")
        // Missing keys leave the cached values null, which means no stored sign-in.
        AuthUtil.cachedToken = auth.getString("token", null)
        AuthUtil.cachedUserId = auth.getString("userId", null)
    }

    /**
     * Creates the app's folders.
     */
    fun initialize() {
        fileUploader.fileStorage.createFolders()
    }

    /**
     * Syncs in the background.
     */
    fun sync() {
        // The scope is made per call and not kept, so sync() returns before the sync finishes and
        // nothing here can cancel it.
        CoroutineScope(Dispatchers.IO).launch { syncManager.sync(OGSyncMode.Minimal) }
    }
}

class AppDataManagerFactory(
    val sessionDaoProvider: Provider<SessionDao>,
    val syncManagerProvider: Provider<OGSyncManager>,
    val fileUploaderProvider: Provider<FileUploader>,
    val downloadDaoProvider: Provider<DownloadDao>
) : Factory<AppDataManager> {
    override fun get(): AppDataManager =
        AppDataManager(sessionDaoProvider.get(), syncManagerProvider.get(), fileUploaderProvider.get(), downloadDaoProvider.get())
}
