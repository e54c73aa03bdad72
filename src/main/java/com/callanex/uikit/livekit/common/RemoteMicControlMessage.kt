package com.callanex.uikit.livekit.common

/**
 * Room custom messages ("live_mic_control_v1") by which the anchor asks a co-guest to turn the
 * microphone on, the guest answers, and the guest announces its mic state.
 */
object RemoteMicControlMessage : RoomControlMessage(
    "live_mic_control_v1", "value", "coguest.mic_control.send_failed",
) {
    const val ACTION_INVITE = "invite"
    const val ACTION_RESULT = "result"
    const val ACTION_STATE = "state"

    /** Anchor to guest: please open your microphone. callback learns whether it was sent. */
    @JvmStatic
    fun sendInvite(roomId: String, userId: String, requestId: String, callback: (Boolean) -> Unit) {
        send(roomId, ACTION_INVITE, userId, requestId, true, callback)
    }

    /** Guest to anchor: the invite was accepted (microphone opened) or declined. */
    @JvmStatic
    fun sendResult(roomId: String, anchorUserId: String, requestId: String, accepted: Boolean) {
        send(roomId, ACTION_RESULT, anchorUserId, requestId, accepted, null)
    }

    /** Guest to the room: my microphone is now open or closed. */
    @JvmStatic
    fun sendState(roomId: String, userId: String, open: Boolean) {
        send(roomId, ACTION_STATE, userId, "", open, null)
    }
}
