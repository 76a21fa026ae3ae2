/*
 * Dagger factory building a new UploadUtil on each get(), around a FileUploader fetched at that
 * moment.
 */
package cache

import dagger.internal.Factory
import javax.inject.Provider
import life.ongo.android.app.utils.UploadUtil
import life.ongo.android.app.utils.file.FileUploader

class UploadUtilFactory(val fileUploaderProvider: Provider<FileUploader>) : Factory<UploadUtil> {
    override fun get(): UploadUtil = UploadUtil(fileUploaderProvider.get())
}
