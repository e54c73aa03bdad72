/*
 * Formats each trace as the event name followed by the fields that are present. It logs the line
 * at info, warn or error level, and all three levels share one format and the one tag.
 */
package com.callanex.uikit.livekit.common

import android.util.Log

/**
 * One-line traces of live flows under the logcat tag LIVE_TRACE, so a flow can be followed with
 * `adb logcat -s LIVE_TRACE`. Empty fields are left out of the line.
 */
object LiveTrace {
    const val TAG = "LIVE_TRACE"

    @JvmStatic
    @JvmOverloads
    fun info(
        event: String,
        roomId: String = "",
        traceId: String = "",
        data: String = "",
        message: String = "",
    ) {
        Log.i(TAG, line(event, roomId, traceId, data, message))
    }

    @JvmStatic
    @JvmOverloads
    fun warn(
        event: String,
        roomId: String = "",
        traceId: String = "",
        data: String = "",
        message: String = "",
    ) {
        Log.w(TAG, line(event, roomId, traceId, data, message))
    }

    @JvmStatic
    @JvmOverloads
    fun error(
        event: String,
        roomId: String = "",
        traceId: String = "",
        data: String = "",
        message: String = "",
        throwable: Throwable? = null,
    ) {
        // Only error takes a throwable. When it is null, the line is logged alone.
        Log.e(TAG, line(event, roomId, traceId, data, message), throwable)
    }

    /**
     * Example: line("join", "r1", "", "seat=2", "") gives "join roomId=r1 seat=2". Because the
     * check is isNotBlank, whitespace-only fields are dropped too.
     */
    private fun line(event: String, roomId: String, traceId: String, data: String, message: String): String {
        val builder = StringBuilder(event)
        if (roomId.isNotBlank()) builder.append(" roomId=").append(roomId)
        if (traceId.isNotBlank()) builder.append(" traceId=").append(traceId)
        // data and message get no key prefix, only a separating space.
        if (data.isNotBlank()) builder.append(' ').append(data)
        if (message.isNotBlank()) builder.append(' ').append(message)
        return builder.toString()
    }
}
