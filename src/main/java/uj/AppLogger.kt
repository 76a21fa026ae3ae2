package uj

/**
 * The onboarding screens' log; it writes to the app's [logging.Logger].
 */
object AppLogger {
    fun info(message: String) = logging.Logger.log(message)

    fun error(message: String) = logging.Logger.e(message)
}
