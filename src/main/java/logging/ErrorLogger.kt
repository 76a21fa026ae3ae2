package logging

/**
 * Logs caught exceptions through [Logger].
 */
object ErrorLogger {
    fun log(e: Throwable) = Logger.logException(e)
}
