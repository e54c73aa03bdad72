package com.callanex.uikit.livekit.common

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine
import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine
import com.tencent.qcloud.tuicore.TUILogin
import org.json.JSONObject

/**
 * A protocol of room custom messages under businessId whose data is the JSON
 * {action, roomId, userId, requestId, <valueKey>}: the co-guest camera and microphone protocols.
 * traceEvent names the warning a failed send leaves.
 */
open class RoomControlMessage(
    private val businessId: String,
    private val valueKey: String,
    private val traceEvent: String,
) {
    /** One received message of this protocol; value is the flag under valueKey. */
    data class Event(
        val action: String,
        val roomId: String,
        val senderId: String,
        val targetUserId: String,
        val requestId: String,
        val value: Boolean,
    )

    /** Anchor to guest: please open your camera / microphone. callback learns whether it was sent. */
    fun sendInvite(roomId: String, userId: String, requestId: String, callback: (Boolean) -> Unit) {
        send(roomId, ACTION_INVITE, userId, requestId, true, callback)
    }

    /** Guest to anchor: the invite was accepted (the device opened) or declined. */
    fun sendResult(roomId: String, anchorUserId: String, requestId: String, accepted: Boolean) {
        send(roomId, ACTION_RESULT, anchorUserId, requestId, accepted, null)
    }

    /** Null for messages of other protocols or unreadable data. */
    fun parse(message: TUIRoomDefine.RoomCustomMessage): Event? {
        if (message.businessId != businessId) return null
        val json = runCatching { JSONObject(message.data) }.getOrNull() ?: return null
        return Event(
            action = json.optString("action"),
            roomId = json.optString("roomId").ifBlank { message.roomId },
            senderId = message.sender.userId,
            targetUserId = json.optString("userId"),
            requestId = json.optString("requestId"),
            value = json.optBoolean(valueKey),
        )
    }

    protected fun send(roomId: String, action: String, userId: String, requestId: String, value: Boolean, callback: ((Boolean) -> Unit)?) {
        if (roomId.isBlank() || userId.isBlank()) {
            callback?.invoke(false)
            return
        }
        val message = TUIRoomDefine.RoomCustomMessage().apply {
            this.roomId = roomId
            businessId = this@RoomControlMessage.businessId
            data = JSONObject()
                .put("action", action)
                .put("roomId", roomId)
                .put("userId", userId)
                .put("requestId", requestId)
                .put(valueKey, value)
                .toString()
            sender.userId = runCatching { TUILogin.getUserId() }.getOrNull().orEmpty()
        }
        TUIRoomEngine.sharedInstance().sendCustomMessage(message, object : TUIRoomDefine.SendCustomMessageCallback {
            override fun onSuccess(message: TUIRoomDefine.RoomCustomMessage) {
                callback?.invoke(true)
            }

            override fun onError(error: TUICommonDefine.Error, message: String) {
                LiveTrace.warn(traceEvent, roomId, requestId, "action=$action error=$error")
                callback?.invoke(false)
            }
        })
    }

    companion object {
        const val ACTION_INVITE = "invite"
        const val ACTION_RESULT = "result"
    }
}
