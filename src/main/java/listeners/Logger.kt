package listeners

import android.util.Log

/**
 * Writes to logcat under tag, each line starting with prefix. log levels: 0 info, 1 warning,
 * 2 error.
 */
class Logger(private val tag: String, private val prefix: String = "") {

    fun log(level: Int, message: String) {
        val line = if (prefix.isEmpty()) message else "[$prefix] $message"
        when (level) {
            0 -> Log.i(tag, line)
            1 -> Log.w(tag, line)
            else -> Log.e(tag, line)
        }
    }

    fun log(message: String) = log(0, message)

    fun info(message: String) = log(0, message)

    fun error(message: String) = log(2, message)
}
