package life.ongo.android.app.datasources.library

import life.ongo.android.app.downloads.DownloadManager
import life.ongo.android.app.repositories.OGCatalogRepository

/**
 * The library's sessions kept on the device by the download manager.
 */
class LibraryDataSource(val catalogRepository: OGCatalogRepository, val downloadManager: DownloadManager)

/** The library data source, as the component names it. */
typealias LibraryDownloadDataSource = LibraryDataSource
