package logging

/**
 * Reports caught exceptions through [Logger].
 */
object ErrorReporter {
    fun report(e: Throwable) = Logger.logException(e)
}
