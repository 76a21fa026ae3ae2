/*
 * Stores files by folder and name under the app's filesDir, each folder being an OGFolder path;
 * encryptedStorage returns this same object. FileSystemFactory builds one from the application
 * context.
 */
package life.ongo.android.app.utils.file

import android.content.Context
import dagger.internal.Factory
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import life.ongo.android.app.OGApplication

/**
 * The app's files, under its private files directory.
 */
class OGFileUtil(val context: Context) : FileStorage {
    // Files that only this app reads, such as a saved run
    val encryptedStorage: FileStorage
        get() = this

    /**
     * Paths take the form filesDir/folder/name, for example run_tracker/runTrackerSavedWorkout.
     */
    private fun file(folder: OGFolder, name: String) = File(File(context.filesDir, folder.path), name)

    override fun openInputStream(folder: OGFolder, name: String): InputStream? =
        file(folder, name).takeIf { it.exists() }?.let { FileInputStream(it) }

    override fun openOutputStream(folder: OGFolder, name: String): OutputStream {
        val file = file(folder, name)
        // Makes the folder first, so writing works before createFolders() has run; the stream
        // replaces any old content.
        file.parentFile?.mkdirs()
        return FileOutputStream(file)
    }

    /**
     * False when nothing was deleted, such as when the file is missing.
     */
    override fun delete(folder: OGFolder, name: String): Boolean = file(folder, name).delete()

    override fun createFolders() {
        OGFolder.values().forEach { File(context.filesDir, it.path).mkdirs() }
    }
}

class FileSystemFactory : Factory<OGFileUtil> {
    override fun get(): OGFileUtil = OGFileUtil(OGApplication.appContext)

    object InstanceHolder {
        @JvmField
        val INSTANCE = FileSystemFactory()
    }
}
