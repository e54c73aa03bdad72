package io.trtc.tuikit.atomicxcore.api.gift

import app.barrage.BarrageStoreImpl
import app.device.AudioEffectStoreProvider
import app.device.BaseBeautyStoreFactory
import app.device.DeviceStoreProvider
import app.gift.store.GiftStoreImpl
import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.api.barrage.BarrageStore
import io.trtc.tuikit.atomicxcore.api.device.AudioEffectStore
import io.trtc.tuikit.atomicxcore.api.device.BaseBeautyStore
import io.trtc.tuikit.atomicxcore.api.device.DeviceStore
import io.trtc.tuikit.atomicxcore.api.live.BattleStore
import io.trtc.tuikit.atomicxcore.api.live.CoGuestStore
import io.trtc.tuikit.atomicxcore.api.live.CoHostStore
import io.trtc.tuikit.atomicxcore.api.live.LikeStore
import io.trtc.tuikit.atomicxcore.api.live.LiveAudienceStore
import io.trtc.tuikit.atomicxcore.api.live.LiveListStore
import io.trtc.tuikit.atomicxcore.api.live.LiveSeatStore
import io.trtc.tuikit.atomicxcore.api.live.LiveSummaryStore
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.JvmStatic
import app.live.room.BattleStoreImpl
import app.live.room.CoGuestStoreImpl
import app.live.room.CoHostStoreImpl
import app.live.room.LikeStoreImpl
import app.live.room.LiveAudienceStoreImpl
import app.live.room.LiveListStoreProvider
import app.live.room.LiveStoreManager
import app.live.room.LiveSummaryStoreImpl
import app.live.room.SeatStoreImpl

/**
 * Gift Store
 *
 * Gift management, providing gift list, triggering gift sending, and managing gift resource updates.
 *
 */
abstract class GiftStore {
    companion object {
        /**
         * Get the GiftStore instance of a live room
         *
         * @param liveID Live room ID
         * @return GiftStore instance, cached per live room
         */
        @JvmStatic
        fun create(liveID: String): GiftStore {
            // The registry keeps one map per liveID, from store class name to instance, so
            // repeated calls with the same liveID return the cached store and a different liveID
            // gets its own.
            val registry = LiveStoreManager.getInstance()
            val storeName = GiftStore::class.java.name
            // Dispatch uses the class name of the requested store type, which is also the cache
            // key within the room.
            return when (storeName) {
                // Device and list stores are shared, not bound to a live room
                AudioEffectStore::class.java.name -> AudioEffectStoreProvider.getInstance() as GiftStore
                BaseBeautyStore::class.java.name -> BaseBeautyStoreFactory.getInstance() as GiftStore
                DeviceStore::class.java.name -> DeviceStoreProvider.getInstance() as GiftStore
                LiveListStore::class.java.name -> LiveListStoreProvider.getInstance() as GiftStore
                else -> {
                    // One store per type and live room
                    val liveStores = registry.storeCache.getOrPut(liveID) { ConcurrentHashMap() }
                    // The factory runs only when no store of this name is cached for the room; if
                    // it throws, nothing is stored and the exception reaches the caller.
                    liveStores.getOrPut(storeName) {
                        when (storeName) {
                            BarrageStore::class.java.name -> BarrageStoreImpl(liveID)
                            BattleStore::class.java.name -> BattleStoreImpl(liveID)
                            CoGuestStore::class.java.name -> CoGuestStoreImpl(liveID)
                            CoHostStore::class.java.name -> CoHostStoreImpl(liveID)
                            // Each store is built with the liveID it is cached under, so an
                            // instance is never shared between rooms.
                            GiftStore::class.java.name -> GiftStoreImpl(liveID)
                            LikeStore::class.java.name -> LikeStoreImpl(liveID)
                            LiveAudienceStore::class.java.name -> LiveAudienceStoreImpl(liveID)
                            LiveSeatStore::class.java.name -> SeatStoreImpl(liveID)
                            LiveSummaryStore::class.java.name -> LiveSummaryStoreImpl(liveID)
                            else -> throw Exception("type is not supported")
                        }
                    } as GiftStore
                }
            }
        }
    }

    /**
     * Gift state
     */
    abstract val giftState: GiftState

    /**
     * Set language for gift names in the response.
     *
     * **Example:**
     * ```kotlin
     * giftStore.setLanguage("zh-Hans")
     * ```
     *
     * @param language Language code
     */
    abstract fun setLanguage(language: String)

    /**
     * Send a gift.
     *
     * Supports sending using giftID.
     *
     * **Examples:**
     * ```kotlin
     * // Using giftID
     * giftStore.sendGift(giftID = "rose", count = 1, null)
     * ```
     *
     * @param giftID Gift ID
     * @param count Gift quantity
     * @param completion Completion callback
     */
    abstract fun sendGift(giftID: String, count: Int, completion: CompletionHandler?)

    /**
     * Refresh the list of gifts available to the current user.
     *
     * @param completion Completion callback
     */
    abstract fun refreshUsableGifts(completion: CompletionHandler?)

    /**
     * Add a gift event listener.
     *
     * @param listener Gift listener
     */
    abstract fun addGiftListener(listener: GiftListener?)

    /**
     * Remove a gift event listener.
     *
     * @param listener Gift listener
     */
    abstract fun removeGiftListener(listener: GiftListener?)
}
