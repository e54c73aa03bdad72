/*
 * Turns engine like messages into store state and listener calls: the running total sets
 * likeCount, then the like listeners get the room, the total and the converted sender.
 */
package app.live.room

import app.live.callback.LikesReceivedNotifier
import com.tencent.cloud.tuikit.engine.extension.TUILiveGiftManager
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine
import io.trtc.tuikit.atomicxcore.api.live.LiveUserInfo

class LikesObserver(private val store: LikeStoreImpl) : TUILiveGiftManager.Observer() {
    override fun onReceiveLikesMessage(roomID: String, totalLikesReceived: Long, sender: TUIRoomDefine.UserInfo) {
        // The engine sends the room's total, so the count is replaced, not added to; a message
        // carrying 120 sets it to 120.
        store.likeCount.value = totalLikesReceived
        val senderInfo: LiveUserInfo = UserInfoConverter.roomUserToLiveUserInfo(sender)
        val msg = "Listener: onReceiveLikesMessage called"
        store.logger.log(msg)
        store.likeListeners.notifyListeners(
            LikesReceivedNotifier(roomID, totalLikesReceived, senderInfo)
        )
    }
}
