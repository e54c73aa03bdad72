package com.callanex.uikit.livekit.common

/**
 * Room custom messages ("live_camera_protocol_v1") about a co-guest's camera: the anchor asks a
 * voice guest to switch to video and the guest answers; a guest whose camera is locked asks the
 * anchor to unlock it and the anchor answers.
 */
object RemoteCameraInviteMessage : RoomControlMessage(
    "live_camera_protocol_v1", "accepted", "coguest.camera_invite.send_failed",
) {
    const val ACTION_INVITE = "invite"
    const val ACTION_RESULT = "result"
    const val ACTION_APPLY = "apply"
    const val ACTION_APPLY_RESULT = "apply_result"

    /** Anchor to guest: please open your camera. callback learns whether it was sent. */
    @JvmStatic
    fun sendInvite(roomId: String, userId: String, requestId: String, callback: (Boolean) -> Unit) {
        send(roomId, ACTION_INVITE, userId, requestId, true, callback)
    }

    /** Guest to anchor: the camera invite was accepted or declined. */
    @JvmStatic
    fun sendResult(roomId: String, anchorUserId: String, requestId: String, accepted: Boolean) {
        send(roomId, ACTION_RESULT, anchorUserId, requestId, accepted, null)
    }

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
