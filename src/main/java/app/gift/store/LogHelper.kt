/*
 * Joins prefix and value into one log line at the given level, and ignores tag.
 */
package app.gift.store

import listeners.Logger

object LogHelper {
    fun log(
        level: Int,
        logger: Logger,
        prefix: String,
        value: String,
        @Suppress("UNUSED_PARAMETER") tag: String,
    ) {
        logger.log(level, "$prefix$value")
    }
}
