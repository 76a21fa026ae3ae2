package app.di

import dagger.internal.Factory
import dao.DownloadDao
import javax.inject.Provider
import life.ongo.android.app.downloads.DownloadManager
import life.ongo.android.app.utils.file.FileUploader

/**
 * The session downloads, kept in the download DAO and fetched through the media download manager.
 */
class DownloadManagerFactory(
    val downloadDaoProvider: Provider<DownloadDao>,
    val fileUploaderProvider: Provider<FileUploader>,
    val mediaDownloadManagerProvider: Provider<com.google.android.exoplayer2.offline.DownloadManager>
) : Factory<DownloadManager> {
    override fun get(): DownloadManager =
        DownloadManager(downloadDaoProvider.get(), fileUploaderProvider.get(), mediaDownloadManagerProvider.get())
}
