package life.ongo.android.app.utils

import java.util.Locale
import prefs.PrefsUtil

/**
 * Formats times, distances and paces for display, in the unit system the user chose.
 */
object TimeFormatter {

    private const val METERS_PER_MILE = 1609.344
    private const val METERS_PER_KILOMETER = 1000.0

    @JvmStatic
    val unitSystem: UnitMeasurementSystem
        get() = PrefsUtil().getUnitMeasurementSystem()

    /**
     * Milliseconds as "m:ss", for example 95000 gives "1:35".
     */
    @JvmStatic
    fun format(millis: Long): String {
        val totalSeconds = millis / 1000
        return String.format(Locale.US, "%d:%02d", totalSeconds / 60, totalSeconds % 60)
    }

    /**
     * Seconds as "mm:ss", or "h:mm:ss" from one hour on.
     */
    @JvmStatic
    fun formatElapsed(seconds: Double): String {
        val total = seconds.toLong().coerceAtLeast(0)
        val hours = total / 3600
        val minutes = (total % 3600) / 60
        val secs = total % 60
        return if (hours > 0) {
            String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs)
        } else {
            String.format(Locale.US, "%02d:%02d", minutes, secs)
        }
    }

    /**
     * A duration in seconds, shown as [formatElapsed] shows it.
     */
    @JvmStatic
    fun formatDuration(seconds: Number): String = formatElapsed(seconds.toDouble())

    /** [formatElapsed] under the name the run tracker map uses. */
    fun formatElapsedTime(seconds: Double): String = formatElapsed(seconds)

    /**
     * Meters in miles or kilometers, following the unit system.
     */
    @JvmStatic
    fun convertDistance(meters: Double): Double = when (unitSystem) {
        UnitMeasurementSystem.Imperial -> meters / METERS_PER_MILE
        UnitMeasurementSystem.Metric -> meters / METERS_PER_KILOMETER
    }

    /**
     * Meters as "3.25", or "3.25 mi" / "3.25 km" with the unit.
     */
    @JvmStatic
    fun formatDistance(meters: Double, withUnit: Boolean): String {
        val value = String.format(Locale.US, "%.2f", convertDistance(meters))
        if (!withUnit) return value
        return when (unitSystem) {
            UnitMeasurementSystem.Imperial -> "$value mi"
            UnitMeasurementSystem.Metric -> "$value km"
        }
    }

    /**
     * Time per mile or kilometer as "m:ss", or "--" before any distance is covered.
     */
    @JvmStatic
    fun formatPace(meters: Double, seconds: Double): String {
        val distance = convertDistance(meters)
        if (distance <= 0.0) return "--"
        val paceSeconds = (seconds / distance).toLong()
        return String.format(Locale.US, "%d:%02d", paceSeconds / 60, paceSeconds % 60)
    }

    /**
     * A moment as ISO-8601 text with its offset, e.g. "2024-05-01T09:30:00+02:00".
     */
    @JvmStatic
    fun formatTimestamp(dateTime: org.threeten.bp.ZonedDateTime): String =
        org.threeten.bp.format.DateTimeFormatter.ISO_OFFSET_DATE_TIME.format(dateTime)
}
