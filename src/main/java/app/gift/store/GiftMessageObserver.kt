/*
 * Turns each engine gift message into the public Gift type and the sender into the live user type
 * through UserInfoConverter. It then sends a GiftReceivedNotifier through the store's weak
 * listener list. Events arrive only while this observer is registered with the gift manager.
 * GiftStoreImpl registers it in beforeEnterRoom and removes it in leaveRoom.
 */
package app.gift.store

import app.live.room.UserInfoConverter
import com.tencent.cloud.tuikit.engine.extension.TUILiveGiftManager
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine
import io.trtc.tuikit.atomicxcore.api.gift.Gift
import notify.gift.GiftReceivedNotifier

/**
 * Observer forwarding gift messages to [GiftStoreImpl.listeners].
 */
internal class GiftMessageObserver(
    private val store: GiftStoreImpl,
) : TUILiveGiftManager.Observer() {
    override fun onReceiveGiftMessage(
        roomId: String,
        giftInfo: TUILiveGiftManager.GiftInfo,
        giftCount: Long,
        sender: TUIRoomDefine.UserInfo,
    ) {
        // The fields are copied in the same order as in GiftListLoadCallback, so received gifts
        // and listed gifts have the same shape.
        val gift =
            Gift(
                giftInfo.giftId,
                giftInfo.name,
                giftInfo.desc,
                giftInfo.iconUrl,
                giftInfo.resourceUrl,
                giftInfo.level,
                giftInfo.coins,
                giftInfo.extensionInfo,
            )
        val senderInfo = UserInfoConverter.roomUserToLiveUserInfo(sender)
        // Notifies every listener added through addGiftListener; roomId and giftCount are passed
        // through unchanged.
        store.listeners.forEachListener(
            GiftReceivedNotifier(
                liveId = roomId,
                gift = gift,
                count = giftCount,
                sender = senderInfo,
            ),
        )
    }
}
