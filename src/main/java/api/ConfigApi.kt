package api

import retrofit2.Response
import retrofit2.http.GET

/**
 * The app's configuration on the server.
 */
interface ConfigApi {
    @GET("config/maintenance")
    suspend fun getMaintenance(): Response<MaintenanceResponse>
}

class MaintenanceResponse(val mode: String?, val message: String?)
