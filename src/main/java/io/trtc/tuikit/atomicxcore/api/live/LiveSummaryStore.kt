/*
 * Declares the abstract store that exposes a live room's summary state, along with a factory that
 * hands out one shared instance per live room ID. The factory finds the room's group in
 * LiveStoreManager's storeCache, which is keyed first by liveID and then by the store's class
 * name. It builds a LiveSummaryStoreImpl only when that group has none, so repeated calls with the
 * same ID return the same object.
 */
package io.trtc.tuikit.atomicxcore.api.live

import app.device.AudioEffectStoreProvider
import app.device.BaseBeautyStoreFactory
import app.device.DeviceStoreProvider
import app.gift.store.GiftStoreImpl
import app.barrage.BarrageStoreImpl
import app.live.room.BattleStoreImpl
import app.live.room.CoGuestStoreImpl
import app.live.room.CoHostStoreImpl
import app.live.room.LikeStoreImpl
import app.live.room.LiveAudienceStoreImpl
import app.live.room.LiveListStoreProvider
import app.live.room.LiveStoreManager
import app.live.room.LiveSummaryStoreImpl
import app.live.room.SeatStoreImpl
import io.trtc.tuikit.atomicxcore.api.barrage.BarrageStore
import io.trtc.tuikit.atomicxcore.api.device.AudioEffectStore
import io.trtc.tuikit.atomicxcore.api.device.BaseBeautyStore
import io.trtc.tuikit.atomicxcore.api.device.DeviceStore
import io.trtc.tuikit.atomicxcore.api.gift.GiftStore
import java.util.concurrent.ConcurrentHashMap

abstract class LiveSummaryStore {

    /**
     * Supplied by the concrete subclass that create returns.
     */
    abstract val liveSummaryState: LiveSummaryState

    companion object {
        /**
         * Creates a LiveSummaryStore for the given liveID.
         *
         * ### Examples:
         * ```kotlin
         * // Create a business Store
         * val summaryStore = LiveSummaryStore.create(liveID)
         * ```
         *
         * @param liveID The live room ID
         * @return LiveSummaryStore instance
         */
        @JvmStatic
        @Throws(Exception::class)
        fun create(liveID: String): LiveSummaryStore {
            val key = liveID
            // The value switched on is this class's own name, so none of the four provider entries
            // can match, and control always reaches the per-room cache branch.
            return when (LiveSummaryStore::class.java.name) {
                AudioEffectStore::class.java.name -> AudioEffectStoreProvider.getInstance() as LiveSummaryStore
                BaseBeautyStore::class.java.name -> BaseBeautyStoreFactory.getInstance() as LiveSummaryStore
                DeviceStore::class.java.name -> DeviceStoreProvider.getInstance() as LiveSummaryStore
                LiveListStore::class.java.name -> LiveListStoreProvider.getInstance() as LiveSummaryStore
                else -> {
                    val liveRegistryHallManager = LiveStoreManager.getInstance()
                    // Stores are cached per live room, then per store type
                    val group = liveRegistryHallManager.storeCache.getOrPut(key) { ConcurrentHashMap() }
                    // Example: create("a") twice yields one LiveSummaryStoreImpl stored under this
                    // name in group "a", while create("b") builds a separate instance in its own
                    // group.
                    val storeKey = LiveSummaryStore::class.java.name
                    var store = group[storeKey]
                    // Double-checked lookup: the unlocked read serves the cached case cheaply.
                    // Re-reading under synchronized(group) stops two threads that both saw null
                    // from each building and storing its own instance for the same room.
                    if (store == null) synchronized(group) {
                        store = group[storeKey] ?: when (storeKey) {
                            BarrageStore::class.java.name -> BarrageStoreImpl(key)
                            BattleStore::class.java.name -> BattleStoreImpl(key)
                            CoGuestStore::class.java.name -> CoGuestStoreImpl(key)
                            CoHostStore::class.java.name -> CoHostStoreImpl(key)
                            GiftStore::class.java.name -> GiftStoreImpl(key)
                            LikeStore::class.java.name -> LikeStoreImpl(key)
                            LiveAudienceStore::class.java.name -> LiveAudienceStoreImpl(key)
                            LiveSeatStore::class.java.name -> SeatStoreImpl(key)
                            LiveSummaryStore::class.java.name -> LiveSummaryStoreImpl(key)
                            else -> {
                                // Any unmatched key throws here, which is why create is annotated
                                // @Throws.
                                throw Exception("type is not supported")
                            }
                        }
                        group[storeKey] = store
                    }
                    store as LiveSummaryStore
                }
            }
        }
    }
}
