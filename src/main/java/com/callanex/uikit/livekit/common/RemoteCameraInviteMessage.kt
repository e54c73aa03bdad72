package com.callanex.uikit.livekit.common

/**
 * Room custom messages ("live_camera_protocol_v1") about a co-guest's camera: the anchor asks a
 * voice guest to switch to video and the guest answers; a guest whose camera is locked asks the
 * anchor to unlock it and the anchor answers.
 */
object RemoteCameraInviteMessage : RoomControlMessage(
    "live_camera_protocol_v1", "accepted", "coguest.camera_invite.send_failed",
) {
    const val ACTION_APPLY = "apply"
    const val ACTION_APPLY_RESULT = "apply_result"

    /** Guest to anchor: please let me open my camera. */
    @JvmStatic
    fun sendApply(roomId: String, anchorUserId: String, requestId: String, callback: (Boolean) -> Unit) {
        send(roomId, ACTION_APPLY, anchorUserId, requestId, true, callback)
    }

    /** Anchor to guest: the camera was unlocked (granted) or not. */
    @JvmStatic
    fun sendApplyResult(roomId: String, guestUserId: String, requestId: String, granted: Boolean) {
        send(roomId, ACTION_APPLY_RESULT, guestUserId, requestId, granted, null)
    }
}
