package dao

import androidx.room.Dao
import androidx.room.Query
import life.ongo.android.app.models.api.common.OGUser

/**
 * Users kept on the device. Implemented by UserDatabase.
 */
@Dao
interface UserDao {

    @Query("SELECT * FROM OGUser WHERE objectId = :objectId LIMIT 1")
    suspend fun getUser(objectId: String): OGUser?
}
