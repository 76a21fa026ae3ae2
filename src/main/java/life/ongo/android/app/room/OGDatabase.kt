/*
 * Declares the Room database: three entity classes, schema version 1 with no exported schema file,
 * the Converters for ZonedDateTime columns, and one abstract accessor per DAO. OGDatabase_Impl
 * builds each DAO once and returns the same instance on later calls.
 */
package life.ongo.android.app.room

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import dao.DownloadDao
import dao.SessionDao
import dao.SessionDataDao
import dao.TrackVariableDao
import dao.UserDao
import dao.WorkoutDataDao
import dao.WorkoutMetricDao
import life.ongo.android.app.downloads.SessionDownload
import life.ongo.android.app.models.api.common.OGUser
import life.ongo.android.app.models.local.session.OGTrackVariable

/**
 * The app's local database. Its implementation is OGDatabase_Impl, which Room finds by name.
 */
@Database(entities = [SessionDownload::class, OGUser::class, OGTrackVariable::class], version = 1, exportSchema = false)
@TypeConverters(Converters::class)
abstract class OGDatabase : RoomDatabase() {

    abstract fun sessionDao(): SessionDao

    abstract fun sessionDataDao(): SessionDataDao

    abstract fun workoutDataDao(): WorkoutDataDao

    abstract fun workoutMetricDao(): WorkoutMetricDao

    abstract fun trackVariableDao(): TrackVariableDao

    /**
     * OGDatabase_Impl answers this with a DownloadDatabase built on the database.
     */
    abstract fun downloadDao(): DownloadDao

    abstract fun userDao(): UserDao
}
