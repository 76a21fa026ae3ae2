package mappers

import androidx.room.TypeConverter
import life.ongo.android.app.downloads.SessionDownloadState

object SessionDownloadStateMapper {

    @JvmStatic
    @TypeConverter
    fun fromValue(value: Int): SessionDownloadState =
        SessionDownloadState.values().first { it.value == value }
}
