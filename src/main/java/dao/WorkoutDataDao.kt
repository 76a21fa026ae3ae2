package dao

import androidx.room.Dao
import androidx.room.Query

/**
 * The runs recorded on this device. Implemented by WorkoutDataDao_Impl.
 */
@Dao
interface WorkoutDataDao {

    /** Stores a run's totals, in place of an earlier copy with the same id. */
    @Query("INSERT OR REPLACE INTO workoutdata (objectId, type, duration, distance) VALUES (:objectId, :type, :duration, :distance)")
    fun insert(objectId: String, type: String?, duration: Double?, distance: Double?)
}
