/*
 * Tracks likes for one live room through the gift manager extension of the room engine. likeCount,
 * exposed as likeState, starts at zero, and nothing in this class writes to it. beforeEnterRoom
 * registers the gift observer and leaveRoom removes it and clears the like listeners. sendLike
 * forwards to the gift manager with a callback that receives this store.
 */
package app.live.room

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine
import com.tencent.cloud.tuikit.engine.extension.TUILiveGiftManager
import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine
import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.api.live.LikeListener
import io.trtc.tuikit.atomicxcore.api.live.LikeState
import io.trtc.tuikit.atomicxcore.api.live.LikeStore
import io.trtc.tuikit.atomicxcore.api.live.LiveInfo
import kotlinx.coroutines.flow.MutableStateFlow
import listeners.Logger
import listeners.WeakObserverList

class LikeStoreImpl(internal val liveID: String) : LikeStore(), LiveRoomLifecycle {

    /**
     * Long counter that starts at zero; no method shown here changes it.
     */
    internal val likeCount = MutableStateFlow(0L)
    override val likeState = LikeState(likeCount)

    internal val logger: Logger = Logger("AtomicXCore-Live", "LikeStoreImpl")
    internal val likeListeners = WeakObserverList<LikeListener?>()
    internal val giftObserver = LikesObserver(this)
    /**
     * The cast is unchecked at compile time, so if the extension is not a TUILiveGiftManager,
     * constructing this store throws ClassCastException.
     */
    internal val giftManager = TUIRoomEngine.sharedInstance()
        .getExtension(TUICommonDefine.ExtensionType.LIVE_GIFT_MANAGER) as TUILiveGiftManager

    override fun beforeEnterRoom(liveID: String) {
        logger.log(0, "API: beforeEnterRoom called with liveID=$liveID")
        giftManager.addObserver(giftObserver)
    }

    override fun afterEnterRoom(liveInfo: LiveInfo) {
        // Nothing needs loading after entry; only the log line runs.
        logger.log(0, "API: afterEnterRoom called with liveID=${liveInfo.liveID}")
    }

    override fun leaveRoom(liveID: String) {
        logger.log(0, "API: leaveRoom called with liveID=$liveID")
        // Empties the listener list before the observer is removed; likeCount keeps its last
        // value.
        likeListeners.listeners.removeAll { true }
        giftManager.removeObserver(giftObserver)
    }

    override fun addLikeListener(listener: LikeListener?) {
        logger.log(0, "API: addLikeListener called with listener=$listener")
        likeListeners.addListener(listener)
    }

    override fun removeLikeListener(listener: LikeListener?) {
        logger.log(0, "API: removeLikeListener called with listener=$listener")
        likeListeners.removeListener(listener)
    }

    override fun sendLike(count: Int, handler: CompletionHandler?) {
        logger.log(0, "API: sendLike called with count=$count")
        val likeCallback = SendLikeCallback(this, handler)
        // Sends for the liveID fixed at construction; count is passed through without any range
        // check.
        giftManager.sendLike(liveID, count, likeCallback)
    }
}
