/*
 * Forwards a log call to the logger, passing only logType and value.
 */
package app.barrage

import listeners.Logger

object BarrageLog {
    fun logMessage(logType: Int, logger: Logger, logValue: String, key: String, value: String) {
        logger.log(logType, value)
    }
}
