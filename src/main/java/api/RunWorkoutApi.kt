package api

import life.ongo.android.app.models.api.session.OGRunWorkoutData
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface RunWorkoutApi {
    /** Stores a finished run. */
    @POST("workouts/runs")
    suspend fun saveRun(@Body run: OGRunWorkoutData): OGRunWorkoutData

    /** A run the signed-in user recorded. */
    @GET("workouts/runs/{id}")
    suspend fun getRun(@Path("id") runId: String): OGRunWorkoutData
}
