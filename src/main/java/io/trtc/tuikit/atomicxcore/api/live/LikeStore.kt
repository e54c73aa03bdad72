/*
 * Declares the like API for one live room: reading likeState, registering LikeListener callbacks
 * and sending likes with a count and a completion handler. Instances come from create, which
 * stores them in LiveStoreManager's cache keyed first by liveID and then by this class's name.
 * Callers passing the same liveID therefore share one LikeStoreImpl and see the same state and
 * listeners. For LikeStore, the type dispatch inside create always resolves to the LikeStoreImpl
 * branch.
 */
package io.trtc.tuikit.atomicxcore.api.live

import app.barrage.BarrageStoreImpl
import app.device.AudioEffectStoreImpl
import app.device.BeautyStoreImpl
import app.device.DeviceStoreImpl
import app.gift.store.GiftStoreImpl
import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.api.barrage.BarrageStore
import io.trtc.tuikit.atomicxcore.api.device.AudioEffectStore
import io.trtc.tuikit.atomicxcore.api.device.BaseBeautyStore
import io.trtc.tuikit.atomicxcore.api.device.DeviceStore
import io.trtc.tuikit.atomicxcore.api.gift.GiftStore
import java.util.concurrent.ConcurrentHashMap
import app.live.room.BattleStoreImpl
import app.live.room.CoGuestStoreImpl
import app.live.room.CoHostStoreImpl
import app.live.room.LikeStoreImpl
import app.live.room.LiveAudienceStoreImpl
import app.live.room.LiveListStoreImpl
import app.live.room.LiveStoreManager
import app.live.room.LiveSummaryStoreImpl
import app.live.room.SeatStoreImpl

/**
 * 直播点赞接口
 * Live Like APIs
 */
abstract class LikeStore {

    abstract val likeState: LikeState

    /**
     * Listeners added here get onReceiveLikesMessage calls carrying the room's liveID,
     * totalLikesReceived and the sending user.
     */
    abstract fun addLikeListener(listener: LikeListener?)

    abstract fun removeLikeListener(listener: LikeListener?)

    /**
     * 点赞。点赞后，其他直播间用户会收到你给直播间点赞的消息。
     * Sends a like. After liking, other users in the live room will receive a message that you liked the room.
     *
     * @param count：点赞次数（默认为 1）
     * @param count: Number of likes (default 1)
     * @param completion：点赞的结果回调
     * @param completion：Like the result callback
     */
    abstract fun sendLike(count: Int = 1, completion: CompletionHandler?)

    companion object {
        // JvmStatic lets Java callers write LikeStore.create(liveID) without going through the
        // Companion object.
        @JvmStatic
        fun create(liveID: String): LikeStore {
            // The manager's storeCache is shared by every per-room store type, not only likes.
            val manager = LiveStoreManager.getInstance()
            // Device and list stores are shared singletons; room stores are cached per liveID and store type.
            return when (LikeStore::class.java.name) {
                // The when subject is always LikeStore's own name, so none of these four singleton
                // branches can match here, and control falls through to the cached else branch.
                AudioEffectStore::class.java.name -> AudioEffectStoreImpl.shared as LikeStore
                BaseBeautyStore::class.java.name -> BeautyStoreImpl.shared as LikeStore
                DeviceStore::class.java.name -> DeviceStoreImpl.shared as LikeStore
                LiveListStore::class.java.name -> LiveListStoreImpl.shared as LikeStore
                else -> {
                    // Gets or adds the per-room map for this liveID, so each room keeps its own
                    // set of stores.
                    val stores = manager.storeCache.getOrPut(liveID) { ConcurrentHashMap() }
                    // The factory runs only when nothing is cached under LikeStore's name for this
                    // room: create("a") twice returns the same LikeStoreImpl, while create("b")
                    // builds a separate one.
                    stores.getOrPut(LikeStore::class.java.name) {
                        // Only the LikeStore branch can match, so this method never reaches the
                        // unsupported-type exception.
                        when (LikeStore::class.java.name) {
                            BarrageStore::class.java.name -> BarrageStoreImpl(liveID)
                            BattleStore::class.java.name -> BattleStoreImpl(liveID)
                            CoGuestStore::class.java.name -> CoGuestStoreImpl(liveID)
                            CoHostStore::class.java.name -> CoHostStoreImpl(liveID)
                            GiftStore::class.java.name -> GiftStoreImpl(liveID)
                            LikeStore::class.java.name -> LikeStoreImpl(liveID)
                            LiveAudienceStore::class.java.name -> LiveAudienceStoreImpl(liveID)
                            LiveSeatStore::class.java.name -> SeatStoreImpl(liveID)
                            LiveSummaryStore::class.java.name -> LiveSummaryStoreImpl(liveID)
                            else -> throw Exception("type is not supported")
                        }
                    } as LikeStore
                }
            }
        }
    }
}
