package dao

import androidx.room.Dao
import androidx.room.Query

/**
 * The fixes of the runs recorded on this device, by run and place in the route. Implemented by
 * WorkoutMetricDao_Impl.
 */
@Dao
interface WorkoutMetricDao {

    @Query("INSERT OR REPLACE INTO workoutmetric (workoutId, position, lat, lng) VALUES (:workoutId, :position, :lat, :lng)")
    fun insert(workoutId: String, position: Int, lat: Double, lng: Double)
}
