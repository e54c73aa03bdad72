package com.callanex.uikit.livekit.common

import android.util.Log

/** Logs of the chat-room (grid) co-guest video placement, filtered with `adb logcat -s COGUEST_CHATROOM_VIDEO`. */
object CoGuestChatRoomVideoTrace {
    private const val TAG = "COGUEST_CHATROOM_VIDEO"

    @JvmStatic
    fun log(event: String, detail: String = "") {
        Log.i(TAG, if (detail.isBlank()) event else "$event | $detail")
    }
}
