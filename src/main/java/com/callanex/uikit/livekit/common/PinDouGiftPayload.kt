/*
 * Holds one sent gift and turns it into a single flat JSON object.
 */
package com.callanex.uikit.livekit.common

import org.json.JSONObject

/** 拼豆礼物送出后广播给直播间的数据（TUICore 事件与群自定义消息共用）。 */
data class PinDouGiftPayload(
    val roomId: String,
    val giftName: String,
    val iconUrl: String,
    val resourceUrl: String,
    val count: Int,
    val senderId: String,
    val senderName: String,
    val senderAvatar: String,
) {
    /**
     * Every JSON key matches its property name, plus a fixed "type" of "pin_dou_gift". count goes
     * out as a number and all other fields as strings.
     */
    fun toJson(): String {
        return JSONObject()
            .put("type", "pin_dou_gift")
            .put("roomId", roomId)
            .put("giftName", giftName)
            .put("iconUrl", iconUrl)
            .put("resourceUrl", resourceUrl)
            .put("count", count)
            .put("senderId", senderId)
            .put("senderName", senderName)
            .put("senderAvatar", senderAvatar)
            .toString()
    }
}
