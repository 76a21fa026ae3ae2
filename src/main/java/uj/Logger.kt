package uj

/**
 * Logs caught exceptions through the app's [logging.Logger].
 */
object Logger {
    fun logException(e: Throwable) = logging.Logger.logException(e)
}
