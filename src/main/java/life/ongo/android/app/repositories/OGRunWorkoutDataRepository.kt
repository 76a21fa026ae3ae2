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

    /**
     * Keeps the run on the device, its totals and its route under its own id, before it is sent to
     * the server.
     */
    suspend fun saveRun(run: OGRunWorkoutData): OGRunWorkoutData {
        val runId = run.objectId!!
        workoutDataDao.insert(runId, run.type, run.duration, run.distance)
        run.locations?.forEachIndexed { position, point -> workoutMetricDao.insert(runId, position, point.lat, point.lng) }
        return runWorkoutApi.saveRun(run)
    }
}
