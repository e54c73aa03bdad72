/*
 * Top-level wrapper, so callers can build a Logger without naming LoggerFactory.
 */
package io.trtc.tuikit.atomicxcore.api.view

import listeners.Logger

/**
 * Same as LoggerFactory.create.
 */
fun createLogger(module: String, name: String, tag: String, prefix: String): Logger {
    return LoggerFactory.create(module, name, tag, prefix)
}
