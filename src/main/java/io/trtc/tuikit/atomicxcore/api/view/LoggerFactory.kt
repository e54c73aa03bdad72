/*
 * Builds a Logger from tag and prefix only; module and name are ignored.
 */
package io.trtc.tuikit.atomicxcore.api.view

import listeners.Logger

object LoggerFactory {
    @JvmStatic
    fun create(module: String, name: String, tag: String, prefix: String): Logger {
        return Logger(tag, prefix)
    }
}
