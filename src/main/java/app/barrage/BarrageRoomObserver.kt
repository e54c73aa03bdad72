/*
 * Turns room engine events into barrage state for one live room. Incoming text and custom messages
 * become Barrage records that are appended through the store's addMessage. A room-wide change to
 * who may send messages sets the store's allowSendMessage flag. Each callback first drops events
 * whose room id differs from the store's liveID. Events arrive only while the store has this
 * observer registered, from beforeEnterRoom until leaveRoom.
 */
package app.barrage

import app.live.room.UserInfoConverter
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine
import com.tencent.cloud.tuikit.engine.room.TUIRoomObserver
import io.trtc.tuikit.atomicxcore.api.barrage.Barrage
import io.trtc.tuikit.atomicxcore.api.barrage.BarrageType
import kotlinx.coroutines.flow.update

class BarrageRoomObserver(val store: BarrageStoreImpl) : TUIRoomObserver() {

    override fun onReceiveTextMessage(textMessage: TUIRoomDefine.RoomTextMessage) {
        // The engine is a shared instance, so events from other rooms must not land in this
        // store's list.
        if (textMessage.roomId != store.liveID) {
            return
        }

        // The engine's sequence becomes messageID, and only the text fields, textContent and
        // extensionInfo, are filled.
        val barrage = Barrage(
            liveID = textMessage.roomId,
            sender = UserInfoConverter.roomUserToLiveUserInfo(textMessage.sender),
            messageID = textMessage.sequence,
            timestampInSecond = textMessage.timestampInSecond,
            messageType = BarrageType.TEXT,
            textContent = textMessage.textContent,
            extensionInfo = textMessage.extensionInfo
        )
        store.addMessage(barrage)
    }

    override fun onReceiveCustomMessage(customMessage: TUIRoomDefine.RoomCustomMessage) {
        if (customMessage.roomId != store.liveID) {
            return
        }

        // Custom messages carry businessId and data instead of text content.
        val barrage = Barrage(
            liveID = customMessage.roomId,
            sender = UserInfoConverter.roomUserToLiveUserInfo(customMessage.sender),
            messageID = customMessage.sequence,
            timestampInSecond = customMessage.timestampInSecond,
            messageType = BarrageType.CUSTOM,
            businessId = customMessage.businessId,
            data = customMessage.data
        )
        store.addMessage(barrage)
    }

    override fun onSendMessageForAllUserDisableChanged(roomID: String, isDisable: Boolean) {
        if (roomID != store.liveID) return
        // The flag is the inverse of the event: isDisable true sets allowSendMessage to false.
        store.allowSendMessage.update { !isDisable }
    }
}
