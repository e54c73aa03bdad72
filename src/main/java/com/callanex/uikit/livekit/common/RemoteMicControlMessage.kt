package com.callanex.uikit.livekit.common

/**
 * Room custom messages ("live_mic_control_v1") by which the anchor asks a co-guest to turn the
 * microphone on, the guest answers, and the guest announces its mic state.
 */
object RemoteMicControlMessage : RoomControlMessage(
    "live_mic_control_v1", "value", "coguest.mic_control.send_failed",
) {
    const val ACTION_STATE = "state"

    /** Guest to the room: my microphone is now open or closed. */
    @JvmStatic
    fun sendState(roomId: String, userId: String, open: Boolean) {
        send(roomId, ACTION_STATE, userId, "", open, null)
    }
}
