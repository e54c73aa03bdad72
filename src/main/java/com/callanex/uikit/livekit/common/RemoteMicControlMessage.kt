package com.callanex.uikit.livekit.common

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine
import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine
import com.tencent.qcloud.tuicore.TUILogin
import org.json.JSONObject

/**
 * Room custom messages ("live_mic_control_v1") by which the anchor asks a co-guest to turn the
 * microphone on, the guest answers, and the guest announces its mic state.
 */
object RemoteMicControlMessage {
    const val BUSINESS_ID = "live_mic_control_v1"

    const val ACTION_INVITE = "invite"
    const val ACTION_RESULT = "result"
    const val ACTION_STATE = "state"

    /** One received message of this protocol. */
    data class Event(
        val action: String,
        val roomId: String,
        val senderId: String,
        val targetUserId: String,
        val requestId: String,
        val value: Boolean,
    )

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

    /** Null for messages of other protocols or unreadable data. */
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
            value = json.optBoolean("value"),
        )
    }

    private fun send(roomId: String, action: String, userId: String, requestId: String, value: Boolean, callback: ((Boolean) -> Unit)?) {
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
                .put("value", value)
                .toString()
            sender.userId = runCatching { TUILogin.getUserId() }.getOrNull().orEmpty()
        }
        TUIRoomEngine.sharedInstance().sendCustomMessage(message, object : TUIRoomDefine.SendCustomMessageCallback {
            override fun onSuccess(message: TUIRoomDefine.RoomCustomMessage) {
                callback?.invoke(true)
            }

            override fun onError(error: TUICommonDefine.Error, message: String) {
                LiveTrace.warn("coguest.mic_control.send_failed", roomId, requestId, "action=$action error=$error")
                callback?.invoke(false)
            }
        })
    }
}
