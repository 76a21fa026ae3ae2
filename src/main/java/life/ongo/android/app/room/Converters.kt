package life.ongo.android.app.room

import androidx.room.TypeConverter
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter

/**
 * Dates are stored as ISO-8601 text with their zone, so a stored value reads back unchanged.
 */
class Converters {

    @TypeConverter
    fun toZonedDateTime(value: String?): ZonedDateTime? =
        value?.let { ZonedDateTime.parse(it, DateTimeFormatter.ISO_ZONED_DATE_TIME) }

    @TypeConverter
    fun fromZonedDateTime(date: ZonedDateTime?): String? =
        date?.format(DateTimeFormatter.ISO_ZONED_DATE_TIME)
}
