/*
 * Defines the audience-management operations for one live room and a factory that returns an
 * implementation cached per room. create looks in the shared store manager's cache, first by live
 * ID and then by store class name. It builds an implementation only when that slot is empty, so
 * repeated calls with the same ID return the same instance. The operations take optional
 * completion handlers, and registered listeners receive audience events.
 */
package io.trtc.tuikit.atomicxcore.api.live

import app.barrage.BarrageStoreImpl
import app.device.AudioEffectStoreProvider
import app.device.BaseBeautyStoreFactory
import app.device.DeviceStoreProvider
import app.gift.store.GiftStoreImpl
import app.live.room.BattleStoreImpl
import app.live.room.CoGuestStoreImpl
import app.live.room.CoHostStoreImpl
import app.live.room.LikeStoreImpl
import app.live.room.LiveAudienceStoreImpl
import app.live.room.LiveListStoreProvider
import app.live.room.LiveStoreManager
import app.live.room.LiveSummaryStoreImpl
import app.live.room.SeatStoreImpl
import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.api.barrage.BarrageStore
import io.trtc.tuikit.atomicxcore.api.device.AudioEffectStore
import io.trtc.tuikit.atomicxcore.api.device.BaseBeautyStore
import io.trtc.tuikit.atomicxcore.api.device.DeviceStore
import io.trtc.tuikit.atomicxcore.api.gift.GiftStore
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.JvmStatic

abstract class LiveAudienceStore {
    /**
     * Current audience state of the room, supplied by each implementation.
     */
    abstract val liveAudienceState: LiveAudienceState

    companion object {
        // Returns the audience store of the given live room, creating it on first use
        @JvmStatic
        fun create(liveID: String): LiveAudienceStore {
            val storeManager = LiveStoreManager.getInstance()
            // Global stores are shared; room stores are cached per live ID and store type
            val store = when (LiveAudienceStore::class.java.name) {
                AudioEffectStore::class.java.name -> AudioEffectStoreProvider.getInstance()
                BaseBeautyStore::class.java.name -> BaseBeautyStoreFactory.getInstance()
                DeviceStore::class.java.name -> DeviceStoreProvider.getInstance()
                LiveListStore::class.java.name -> LiveListStoreProvider.getInstance()
                else -> {
                    // The first call for a liveID adds an empty map for that room, and later calls
                    // reuse it.
                    val storeCache = storeManager.storeCache.getOrPut(liveID) { ConcurrentHashMap() }
                    val storeName = LiveAudienceStore::class.java.name
                    // The factory block runs only when nothing is cached under this name, and
                    // because storeName is fixed to this class, it builds
                    // LiveAudienceStoreImpl(liveID).
                    storeCache.getOrPut(storeName) {
                        when (storeName) {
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
                    }
                }
            }
            // The cache's value type is not this API type, so it is cast back before returning.
            return store as LiveAudienceStore
        }
    }

    // MARK: - Live Function
    abstract fun revokeAdministrator(userID: String?, completion: CompletionHandler?)

    abstract fun setAdministrator(userID: String?, completion: CompletionHandler?)

    abstract fun kickUserOutOfRoom(userID: String?, completion: CompletionHandler?)

    /**
     * isDisable selects whether the user's message sending is turned off or back on.
     */
    abstract fun disableSendMessage(userID: String?, isDisable: Boolean, completion: CompletionHandler?)


    // MARK: - Audience List Function
    abstract fun fetchAudienceList(completion: CompletionHandler?)

    // MARK: - Register/Unregister Callback
    abstract fun addLiveAudienceListener(listener: LiveAudienceListener)
    abstract fun removeLiveAudienceListener(listener: LiveAudienceListener)
}
