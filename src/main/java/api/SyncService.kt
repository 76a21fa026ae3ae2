package api

import life.ongo.android.app.models.api.common.OGUser
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.PUT

/**
 * Pushes what changed on the device.
 */
interface SyncService {
    @PUT("sync/user")
    suspend fun syncUser(@Body user: OGUser): Response<OGUser>
}
