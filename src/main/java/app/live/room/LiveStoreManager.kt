/*
 * Hands out the stores for live rooms. Audio-effect, beauty, device and live-list stores come from
 * global providers; every other supported store is created lazily per live ID and kept in a
 * two-level cache. initStores creates the nine room stores and calls beforeEnterRoom on those that
 * implement LiveRoomLifecycle. releaseStores drops a room's stores, calls leaveRoom on each one,
 * and then resets the three device-side singletons.
 */
package app.live.room

import app.barrage.BarrageStoreImpl
import app.device.AudioEffectStoreProvider
import app.device.BaseBeautyStoreFactory
import app.device.DeviceStoreProvider
import app.gift.store.GiftStoreImpl
import io.trtc.tuikit.atomicxcore.api.barrage.BarrageStore
import io.trtc.tuikit.atomicxcore.api.device.AudioEffectStore
import io.trtc.tuikit.atomicxcore.api.device.BaseBeautyStore
import io.trtc.tuikit.atomicxcore.api.device.DeviceStore
import io.trtc.tuikit.atomicxcore.api.gift.GiftStore
import io.trtc.tuikit.atomicxcore.api.live.BattleStore
import io.trtc.tuikit.atomicxcore.api.live.CoGuestStore
import io.trtc.tuikit.atomicxcore.api.live.CoHostStore
import io.trtc.tuikit.atomicxcore.api.live.LikeStore
import io.trtc.tuikit.atomicxcore.api.live.LiveAudienceStore
import io.trtc.tuikit.atomicxcore.api.live.LiveListStore
import io.trtc.tuikit.atomicxcore.api.live.LiveSeatStore
import io.trtc.tuikit.atomicxcore.api.live.LiveSummaryStore
import java.util.concurrent.ConcurrentHashMap

class LiveStoreManager {
    /**
     * The outer key is the live ID and the inner key is the store interface's class name. The map
     * must stay public because the public inline getStore reads it.
     */
    val storeCache = ConcurrentHashMap<String, MutableMap<String, Any>>()

    init {
        // This runs once per process, on the first getInstance call, because the instance is
        // created lazily.
        AutoLoginManager.instance.startAutoLogin()
    }

    /**
     * Each getStore call creates its store if it is missing. The safe cast skips any store that
     * does not implement LiveRoomLifecycle.
     */
    fun initStores(liveID: String) {
        (getStore<BattleStore>(liveID) as? LiveRoomLifecycle)?.beforeEnterRoom(liveID)
        (getStore<CoGuestStore>(liveID) as? LiveRoomLifecycle)?.beforeEnterRoom(liveID)
        (getStore<CoHostStore>(liveID) as? LiveRoomLifecycle)?.beforeEnterRoom(liveID)
        (getStore<LiveSeatStore>(liveID) as? LiveRoomLifecycle)?.beforeEnterRoom(liveID)
        (getStore<BarrageStore>(liveID) as? LiveRoomLifecycle)?.beforeEnterRoom(liveID)
        (getStore<GiftStore>(liveID) as? LiveRoomLifecycle)?.beforeEnterRoom(liveID)
        (getStore<LikeStore>(liveID) as? LiveRoomLifecycle)?.beforeEnterRoom(liveID)
        (getStore<LiveAudienceStore>(liveID) as? LiveRoomLifecycle)?.beforeEnterRoom(liveID)
        (getStore<LiveSummaryStore>(liveID) as? LiveRoomLifecycle)?.beforeEnterRoom(liveID)
    }

    // Device and list stores are global singletons; all other stores are cached per live room.
    inline fun <reified T> getStore(liveID: String = ""): T {
        // Dispatch uses the reified class name. For example, getStore<GiftStore>("r1") falls
        // through to the else branch and caches GiftStoreImpl("r1") under storeCache["r1"].
        return when (T::class.java.name) {
            AudioEffectStore::class.java.name -> AudioEffectStoreProvider.get() as T
            BaseBeautyStore::class.java.name -> BaseBeautyStoreFactory.get() as T
            DeviceStore::class.java.name -> DeviceStoreProvider.get() as T
            LiveListStore::class.java.name -> LiveListStoreProvider.get() as T
            else -> {
                val roomStores = storeCache.getOrPut(liveID) { ConcurrentHashMap() }

                val keyName = T::class.java.name
                // A repeated request for the same type and live ID returns the cached instance. An
                // unsupported type throws before anything is stored under its key.
                roomStores.getOrPut(keyName) {
                    when (T::class.java.name) {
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
                } as T
            }
        }
    }

    fun releaseStores(liveID: String) {
        val roomStores = storeCache.remove(liveID)
        // The cast is unchecked, so every cached store must implement LiveRoomLifecycle. Removing
        // the room's map first means later getStore calls build fresh stores.
        roomStores?.forEach { (_, store) ->
            (store as LiveRoomLifecycle).leaveRoom(liveID)
        }

        getStore<BaseBeautyStore>().reset()
        getStore<AudioEffectStore>().reset()
        getStore<DeviceStore>().reset()
    }

    companion object {
        /**
         * Kotlin's default lazy mode is synchronized, so concurrent first calls share one manager.
         */
        private val instance = lazy { LiveStoreManager() }

        fun getInstance(): LiveStoreManager {
            return instance.value
        }
    }
}
