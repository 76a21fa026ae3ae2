package life.ongo.android.app.utils.file

import java.io.InputStream
import java.io.OutputStream

/**
 * Files kept by name in the app's folders.
 */
interface FileStorage {
    /** The file's content, or null when there is no such file. */
    fun openInputStream(folder: OGFolder, name: String): InputStream?

    fun openOutputStream(folder: OGFolder, name: String): OutputStream

    fun delete(folder: OGFolder, name: String): Boolean

    fun createFolders()
}
