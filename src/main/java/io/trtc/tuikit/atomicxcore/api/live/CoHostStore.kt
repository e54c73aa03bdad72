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
 * 连麦管理接口
 */
abstract class CoHostStore {
    abstract val coHostState: CoHostState

    /**
     * 添加连麦回调监听器
     */
    abstract fun addCoHostListener(listener: CoHostListener?)

    /**
     * 移除连麦回调监听器
     */
    abstract fun removeCoHostListener(listener: CoHostListener?)

    /**
     * 申请与其他主播连麦展示。主播 A 向主播 B/C 发起连麦邀请。若主播 B/C 同意该邀请，则将主播 B/C 的视频流拉取至 A 的副直播间进行混流展示，从而实现直播连麦效果。
     *      Host A initiates a co-host connection invitation to Host B/C for joint display. If Host B/C agrees, their video streams are pulled into Host A's auxiliary live room for mixed display, thereby achieving the live co-host effect.
     * @param targetHostLiveID 被邀请的主播 ID。
     *                          The ID of the host being invited.
     * @param layoutTemplate 画面模版。
     *                          Layout template.
     * @param timeout 超时时间。
     * @param extraInfo 扩展信息。
     * @param completion 回调。
     */
    abstract fun requestHostConnection(
        targetHostLiveID: String?, layoutTemplate: CoHostLayoutTemplate, timeout: Int,
        extraInfo: String?, completion: CompletionHandler?
    )

    /**
     * 取消已发出的连麦邀请
     *
     * @param toHostLiveID 被邀请的主播 ID。
     *                          The ID of the host being invited.
     * @param completion   回调
     */
    abstract fun cancelHostConnection(toHostLiveID: String?, completion: CompletionHandler?)

    /**
     * 接受收到的连麦邀请
     *
     * @param fromHostLiveID 邀请  ID
     *                          The ID of the host sending the invitation.
     * @param completion     回调
     */

    abstract fun acceptHostConnection(fromHostLiveID: String?, completion: CompletionHandler?)

    /**
     * 拒绝收到的连麦邀请
     *
     * @param fromHostLiveID 邀请方  ID
     *                          The ID of the host sending the invitation.
     * @param completion     回调
     */

    abstract fun rejectHostConnection(fromHostLiveID: String?, completion: CompletionHandler?)

    /**
     * 退出连麦。退出连麦时，主播与副直播间断开连接，同时观众端结束混流展示，您可以选择不退出直播间。
     *      Exit the co-host connection. When exiting the co-host connection, the host disconnects from the assistant's live room, and the audience stops viewing the mixed stream. You can choose not to exit the live room.
     * @param completion 回调
     *                          Callback
     */
    abstract fun exitHostConnection(completion: CompletionHandler?)

    companion object {
        @JvmStatic
        fun create(liveID: String): CoHostStore {
            // The manager's storeMap holds every room-scoped store, so instances are shared across
            // all create calls rather than owned by one caller.
            val manager = LiveStoreManager.getInstance()
            // Device and list stores are shared singletons; room stores are cached per liveID and store type.
            return when (CoHostStore::class.java.name) {
                AudioEffectStore::class.java.name -> AudioEffectStoreImpl.shared as CoHostStore
                BaseBeautyStore::class.java.name -> BeautyStoreImpl.shared as CoHostStore
                DeviceStore::class.java.name -> DeviceStoreImpl.shared as CoHostStore
                LiveListStore::class.java.name -> LiveListStoreImpl.shared as CoHostStore
                else -> {
                    // The first request for a liveID adds its inner map. Later calls for any store
                    // type reuse it, so all stores of one room sit in the same map.
                    val stores = manager.storeCache.getOrPut(liveID) { ConcurrentHashMap() }
                    // Keyed by this class name, so create("a") twice yields the same instance,
                    // while create("b") yields a separate one. The lambda runs only when no entry
                    // exists yet.
                    stores.getOrPut(CoHostStore::class.java.name) {
                        // A name not listed here throws, and nothing is stored for it, since
                        // getOrPut only saves a value the lambda returned.
                        when (CoHostStore::class.java.name) {
                            BarrageStore::class.java.name -> BarrageStoreImpl(liveID)
                            BattleStore::class.java.name -> BattleStoreImpl(liveID)
                            CoGuestStore::class.java.name -> CoGuestStoreImpl(liveID)
                            // This branch is taken for this type. The instance is built with the
                            // same liveID it is cached under.
                            CoHostStore::class.java.name -> CoHostStoreImpl(liveID)
                            GiftStore::class.java.name -> GiftStoreImpl(liveID)
                            LikeStore::class.java.name -> LikeStoreImpl(liveID)
                            LiveAudienceStore::class.java.name -> LiveAudienceStoreImpl(liveID)
                            LiveSeatStore::class.java.name -> SeatStoreImpl(liveID)
                            LiveSummaryStore::class.java.name -> LiveSummaryStoreImpl(liveID)
                            else -> throw Exception("type is not supported")
                        }
                    } as CoHostStore
                }
            }
        }
    }
}
