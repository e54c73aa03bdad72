/*
 * Writes co-guest float diagnostic lines both to the Android log under COGUEST_FLOAT and to the
 * LiveKit common logger. The four public methods differ only in the side label put in brackets.
 */
package com.callanex.uikit.livekit.common

import android.util.Log

/**
 * 连麦浮窗排查日志（统一 COGUEST_FLOAT 前缀）。
 */
object CoGuestFloatTrace {
    private const val TAG = "COGUEST_FLOAT"
    private val logger = LiveKitLogger.getCommonLogger("CoGuestFloatTrace")

    fun audience(event: String, detail: String = "") {
        log("AUDIENCE", event, detail)
    }

    fun host(event: String, detail: String = "") {
        log("HOST", event, detail)
    }

    fun stack(event: String, detail: String = "") {
        log("STACK", event, detail)
    }

    fun policy(event: String, detail: String = "") {
        log("POLICY", event, detail)
    }

    private fun log(side: String, event: String, detail: String) {
        // A blank detail drops the " | " separator.
        val line = if (detail.isBlank()) {
            "[$side] $event"
        } else {
            "[$side] $event | $detail"
        }
        Log.i(TAG, line)
        logger.info("$TAG $line")
    }
}
