/*
 * Room DAO for per-track variables: a blocking read of all the variables of one track, and an
 * insert that replaces a clashing row.
 */
package dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import life.ongo.android.app.models.local.session.OGTrackVariable

@Dao
interface TrackVariableDao {

    @Query("SELECT * FROM trackvariable WHERE trackId = :trackId")
    fun getVariables(trackId: String): List<OGTrackVariable>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(variable: OGTrackVariable)
}
