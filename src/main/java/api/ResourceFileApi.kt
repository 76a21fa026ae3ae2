package api

import life.ongo.android.app.models.api.common.OGResourceFile
import okhttp3.MultipartBody
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface ResourceFileApi {
    /** Uploads a photo or video; the answer is the stored file with its urls. */
    @Multipart
    @POST("files")
    suspend fun upload(@Part file: MultipartBody.Part): OGResourceFile
}
