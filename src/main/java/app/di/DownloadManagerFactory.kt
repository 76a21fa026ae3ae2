package app.di

import dagger.internal.Factory
import dao.DownloadDao
import download.MediaDownloadManager
import javax.inject.Provider
import life.ongo.android.app.downloads.DownloadManager
import life.ongo.android.app.utils.file.FileUploader

/**
 * The session downloads, kept in the download DAO and fetched through the media download manager.
 */
class DownloadManagerFactory(
    val downloadDaoProvider: Provider<DownloadDao>,
    val fileUploaderProvider: Provider<FileUploader>,
    val mediaDownloadManagerProvider: Provider<MediaDownloadManager>
) : Factory<DownloadManager> {
    override fun get(): DownloadManager =
        DownloadManager(downloadDaoProvider.get(), fileUploaderProvider.get(), mediaDownloadManagerProvider.get())
}
