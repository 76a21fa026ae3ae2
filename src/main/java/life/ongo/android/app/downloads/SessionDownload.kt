package life.ongo.android.app.downloads

import androidx.room.Entity
import androidx.room.PrimaryKey
import org.threeten.bp.ZonedDateTime

/**
 * A session saved for offline use. progress runs from 0 to 100.
 */
@Entity(tableName = "sessiondownload")
data class SessionDownload(
    @PrimaryKey val sessionId: String,
    val isSingle: Boolean,
    val coverUrl: String?,
    val title: String?,
    val state: SessionDownloadState,
    val progress: Double,
    val sessionFileSize: Long?,
    val downloadDate: ZonedDateTime?
)
