package life.ongo.android.app.repositories

import api.RunWorkoutApi
import dao.WorkoutDataDao
import dao.WorkoutMetricDao
import life.ongo.android.app.models.api.session.OGRunWorkoutData

/**
 * The user's recorded runs.
 */
class OGRunWorkoutDataRepository(
    private val runWorkoutApi: RunWorkoutApi,
    private val workoutDataDao: WorkoutDataDao,
    private val workoutMetricDao: WorkoutMetricDao
) {

    suspend fun saveRun(run: OGRunWorkoutData): OGRunWorkoutData = runWorkoutApi.saveRun(run)
}
