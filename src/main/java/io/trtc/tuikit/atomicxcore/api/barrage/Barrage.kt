package io.trtc.tuikit.atomicxcore.api.barrage

import io.trtc.tuikit.atomicxcore.api.live.LiveUserInfo

/**
 * One barrage message of a live room. Text messages fill textContent and extensionInfo, custom
 * messages fill businessID and data.
 */
class Barrage(
    var liveID: String = "",
    var sender: LiveUserInfo = LiveUserInfo(),
    var messageID: Long = 0,
    var timestampInSecond: Long = 0,
    var messageType: BarrageType = BarrageType.TEXT,
    var textContent: String? = null,
    var extensionInfo: Map<String, String> = emptyMap(),
    businessId: String? = null,
    var data: String? = null,
) {
    var businessID: String? = businessId

    override fun toString(): String {
        return "Barrage(liveID=$liveID, sender=$sender, messageID=$messageID, messageType=$messageType, " +
            "textContent=$textContent, businessID=$businessID)"
    }
}
