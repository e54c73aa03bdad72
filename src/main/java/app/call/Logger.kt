package app.call

/**
 * Shared log for the participant and video views: level 0 info, 1 warning, 2 error.
 */
object Logger {
    private val logger = listeners.Logger("AtomicXCore-Live", "ParticipantView")

    @JvmStatic
    fun log(level: Int, message: String) {
        logger.log(level, message)
    }
}
