package life.ongo.android.app.datasources.library

import library.catalog.LibraryCatalogItem
import life.ongo.android.app.downloads.DownloadManager
import life.ongo.android.app.downloads.SessionDownloadState
import life.ongo.android.app.models.api.catalog.OGCatalogItem
import life.ongo.android.app.models.api.catalog.OGCatalogItemType
import life.ongo.android.app.models.api.common.OGResourceFile
import life.ongo.android.app.repositories.OGCatalogRepository
import org.json.JSONObject

/**
 * The library's sessions kept on the device by the download manager.
 */
class LibraryDataSource(val catalogRepository: OGCatalogRepository, val downloadManager: DownloadManager) {

    /** A card row for each completed download; read without the server. */
    suspend fun load(): List<LibraryCatalogItem> =
        downloadManager.downloadDao.getCompletedDownloads(SessionDownloadState.COMPLETED).map { download ->
            LibraryCatalogItem(LibraryRemoteDataSource.TYPE_CARD, OGCatalogItem().apply {
                objectId = download.sessionId
                type = OGCatalogItemType.Download
                title = download.title
                coverImage = download.coverUrl?.let { url -> OGResourceFile().apply { imageUrl = url } }
                isLibrary = true
                // The session's own flag, from the copy kept with the download
                isPremium = downloadManager.readSession(download.sessionId)?.let { JSONObject(it).optBoolean("isPremium") } == true
            })
        }
}
