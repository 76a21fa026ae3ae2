package api

import life.ongo.android.app.models.api.common.OGResourceFile
import life.ongo.android.app.repositories.OGHealthData
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface HealthDataApi {
    @GET("healthdata/{id}")
    suspend fun getHealthData(@Path("id") id: String): OGHealthData

    /** Renames the record (key title); the answer is the updated record. */
    @PUT("healthdata/{id}")
    suspend fun updateTitle(@Path("id") id: String, @Body body: Map<String, String>): OGHealthData

    /** Adds an uploaded photo or video to the record; the answer is the updated record. */
    @POST("healthdata/{id}/media")
    suspend fun addMedia(@Path("id") id: String, @Body file: OGResourceFile): OGHealthData

    /** Stores a note of the record (key text; blank removes it); the answer is the updated record. */
    @PUT("healthdata/{id}/notes/{noteId}")
    suspend fun saveNote(@Path("id") id: String, @Path("noteId") noteId: String, @Body body: Map<String, String>): OGHealthData
}
