package com.callanex.uikit.livekit.common

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine
import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine
import com.tencent.qcloud.tuicore.TUILogin
import org.json.JSONObject

/**
 * Room custom messages ("live_camera_protocol_v1") about a co-guest's camera: the anchor asks a
 * voice guest to switch to video and the guest answers; a guest whose camera is locked asks the
 * anchor to unlock it and the anchor answers.
 */
object RemoteCameraInviteMessage {
    const val BUSINESS_ID = "live_camera_protocol_v1"

    const val ACTION_INVITE = "invite"
    const val ACTION_RESULT = "result"
    const val ACTION_APPLY = "apply"
    const val ACTION_APPLY_RESULT = "apply_result"

    data class Event(
        val action: String,
        val roomId: String,
        val senderId: String,
        val targetUserId: String,
        val requestId: String,
        val accepted: Boolean,
    )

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

    @JvmStatic
    fun parse(message: TUIRoomDefine.RoomCustomMessage): Event? {
        if (message.businessId != BUSINESS_ID) return null
        val json = runCatching { JSONObject(message.data) }.getOrNull() ?: return null
        return Event(
            action = json.optString("action"),
            roomId = json.optString("roomId").ifBlank { message.roomId },
            senderId = message.sender.userId,
            targetUserId = json.optString("userId"),
            requestId = json.optString("requestId"),
            accepted = json.optBoolean("accepted"),
        )
    }

    private fun send(roomId: String, action: String, userId: String, requestId: String, accepted: Boolean, callback: ((Boolean) -> Unit)?) {
        if (roomId.isBlank() || userId.isBlank()) {
            callback?.invoke(false)
            return
        }
        val message = TUIRoomDefine.RoomCustomMessage().apply {
            this.roomId = roomId
            businessId = BUSINESS_ID
            data = JSONObject()
                .put("action", action)
                .put("roomId", roomId)
                .put("userId", userId)
                .put("requestId", requestId)
                .put("accepted", accepted)
                .toString()
            sender.userId = runCatching { TUILogin.getUserId() }.getOrNull().orEmpty()
        }
        TUIRoomEngine.sharedInstance().sendCustomMessage(message, object : TUIRoomDefine.SendCustomMessageCallback {
            override fun onSuccess(message: TUIRoomDefine.RoomCustomMessage) {
                callback?.invoke(true)
            }

            override fun onError(error: TUICommonDefine.Error, message: String) {
                LiveTrace.warn("coguest.camera_invite.send_failed", roomId, requestId, "action=$action error=$error")
                callback?.invoke(false)
            }
        })
    }
}
