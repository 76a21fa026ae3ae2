package logging

/**
 * The activities' log; it writes to [Logger].
 */
object AppLogger {
    fun debug(message: String) = Logger.log(message)

    fun error(e: Throwable) = Logger.logException(e)
}
