/*
 * Builds a file uploader over the file storage its provider supplies, a new uploader for each get
 * call.
 */
package storage

import dagger.internal.Factory
import javax.inject.Provider
import life.ongo.android.app.utils.file.FileStorage
import life.ongo.android.app.utils.file.FileUploader

class FileStoreFactory(val fileStorageProvider: Provider<FileStorage>, val kind: Int) : Factory<FileUploader> {
    override fun get(): FileUploader = FileUploader(fileStorageProvider.get())
}
