package logging

/**
 * Writes a debug line through [Logger].
 */
fun logDebug(message: String) = Logger.log(message)
