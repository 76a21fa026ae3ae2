package life.ongo.android.app.models.local.session

import androidx.room.Entity

/**
 * A variable of a track (program) kept on the device: an answer a session bound to its track, read
 * by the conditions of the track's later sessions.
 */
@Entity(tableName = "trackvariable", primaryKeys = ["trackId", "name"])
class OGTrackVariable(val trackId: String, val name: String, val value: String?)
