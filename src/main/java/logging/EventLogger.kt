package logging

/**
 * Logs user events through [Logger].
 */
object EventLogger {
    fun log(message: String) = Logger.log(message)
}
