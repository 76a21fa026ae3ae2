package app.logging

import logging.Logger

/**
 * Reports caught exceptions through the app's [Logger].
 */
object Grapes {
    fun report(e: Throwable) = Logger.logException(e)
}
