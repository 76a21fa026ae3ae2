/*
 * Reads a file from a content Uri through the ContentResolver, sends its bytes as a multipart part
 * named "file" and returns the record the upload API answers with. The factory builds a new
 * repository from its providers on each get.
 */
package life.ongo.android.app.repositories

import android.content.Context
import android.net.Uri
import api.ConfigApi
import api.ResourceFileApi
import dagger.internal.Factory
import javax.inject.Provider
import life.ongo.android.app.models.api.common.OGResourceFile
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Photos and videos uploaded to the server.
 */
class OGResourceFileRepository(
    private val resourceFileApi: ResourceFileApi,
    private val configApi: ConfigApi
) {

    /**
     * Uploads the file behind [uri] and returns the stored file.
     */
    suspend fun upload(context: Context, uri: Uri): OGResourceFile {
        val resolver = context.contentResolver
        // When the resolver cannot tell the type, the generic binary type is sent instead.
        val mimeType = resolver.getType(uri) ?: "application/octet-stream"
        // The whole file is read into memory and the stream is closed by use; a null stream throws
        // here, before any request is made.
        val bytes = resolver.openInputStream(uri)!!.use { it.readBytes() }
        // The file name falls back to "file" when the Uri has no last path segment.
        val part = MultipartBody.Part.createFormData(
            "file", uri.lastPathSegment ?: "file", bytes.toRequestBody(mimeType.toMediaTypeOrNull())
        )
        return resourceFileApi.upload(part)
    }
}

class OGResourceFileRepositoryFactory(
    val resourceFileApiProvider: Provider<ResourceFileApi>,
    val configApiProvider: Provider<ConfigApi>
) : Factory<OGResourceFileRepository> {
    override fun get(): OGResourceFileRepository =
        OGResourceFileRepository(resourceFileApiProvider.get(), configApiProvider.get())

    companion object {
        @JvmStatic
        fun create(resourceFileApiProvider: Provider<ResourceFileApi>, configApiProvider: Provider<ConfigApi>) =
            OGResourceFileRepositoryFactory(resourceFileApiProvider, configApiProvider)
    }
}
