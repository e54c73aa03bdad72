package error

/**
 * Failure of an IM call, carrying the SDK error code and message. A missing code reads as -1 and
 * a missing message as "".
 */
class ErrorInfo(code: Int?, message: String?) : Exception(message) {
    val code: Int = code ?: -1

    override val message: String = message ?: ""
}
