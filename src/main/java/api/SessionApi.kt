package api

import life.ongo.android.app.models.api.common.OGObject
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface SessionApi {
    /** Starts a run through a session; the answer carries the new instance's id. */
    @POST("sessions/{sessionId}/instances")
    suspend fun createInstance(@Path("sessionId") sessionId: String): OGObject

    /** Stores a variable the user answered during the session (keys stringValue, numberValue, booleanValue, dateValue). */
    @PUT("instances/{instanceId}/variables/{name}")
    suspend fun updateVariable(
        @Path("instanceId") instanceId: String,
        @Path("name") name: String,
        @Body value: Map<String, @JvmSuppressWildcards Any?>
    ): Response<Unit>

    /** Completes the instance with its activity logs and health records (keys activityLogs, records); the answer is the health data record written. */
    @POST("instances/{instanceId}/complete")
    suspend fun complete(
        @Path("instanceId") instanceId: String,
        @Body body: Map<String, @JvmSuppressWildcards Any?>
    ): OGObject
}
