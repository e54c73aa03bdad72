/*
 * Starts coroutines in a caller-supplied scope that feed one room's stores into a shared state
 * sync. Stores come from getStore. For device, audio-effect, beauty and live-list types it returns
 * process-wide instances from their providers. For other types it returns a per-room instance
 * cached under the room ID, so repeated lookups for one room share the same objects.
 */
package app.device2

import app.device.AudioEffectStoreProvider
import app.device.BaseBeautyStoreFactory
import app.device.DeviceStoreProvider
import app.gift.store.GiftStoreImpl
import app.barrage.BarrageStoreImpl
import app.live.LiveCoreStateSync
import app.live.room.BattleStoreImpl
import app.live.room.CoGuestStoreImpl
import app.live.room.CoHostStoreImpl
import app.live.room.LikeStoreImpl
import app.live.room.LiveAudienceStoreImpl
import app.live.room.LiveListStoreProvider
import app.live.room.LiveSummaryStoreImpl
import app.live.room.LiveStoreManager
import app.live.room.SeatStoreImpl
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
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.concurrent.ConcurrentHashMap

class LiveStoreInitializer(
    private val scope: CoroutineScope,
    private val roomId: String,
    private val manager: LiveCoreStateSync
) {
    /**
     * Call after construction. Each launch returns without waiting, so start itself does not
     * suspend. Each store is fetched once and shared by the jobs launched after it.
     */
    fun start() {
        val seatStore = getStore<LiveSeatStore>(roomId, LiveSeatStore::class.java.name)
        scope.launch { manager.collectSeatList(seatStore) }

        val coGuestStore = getStore<CoGuestStore>(roomId, CoGuestStore::class.java.name)
        // These run as separate launches, so a collect call that keeps suspending cannot hold back
        // the ones after it.
        scope.launch { manager.collectApplicants(coGuestStore) }
        scope.launch { manager.collectConnectedGuests(coGuestStore) }
        scope.launch { manager.collectGuestInvitees(coGuestStore) }

        val coHostStore = getStore<CoHostStore>(roomId, CoHostStore::class.java.name)
        scope.launch { ConnectedHostsJob(manager, coHostStore) }
        scope.launch { CoHostInviteesJob(manager, coHostStore) }
        scope.launch { CoHostApplicantJob(manager, coHostStore) }

        val battleStore = getStore<BattleStore>(roomId, BattleStore::class.java.name)
        scope.launch { BattleInfoJob(manager, battleStore) }
        scope.launch { BattleUsersJob(manager, battleStore) }
    }

    /**
     * Returns the global store for device and live-list types, otherwise the
     * room-scoped store of type [T], creating and caching it on first use.
     */
    private inline fun <reified T : Any> getStore(roomId: String, name: String): T {
        // The global types are matched on the name argument, not on T. They skip the room cache,
        // so roomId has no effect for them.
        if (name == AudioEffectStore::class.java.name)
            return AudioEffectStoreProvider.get() as T
        else if (name == BaseBeautyStore::class.java.name)
            return BaseBeautyStoreFactory.get() as T
        else if (name == DeviceStore::class.java.name)
            return DeviceStoreProvider.get() as T
        else if (name == LiveListStore::class.java.name)
            return LiveListStoreProvider.get() as T
        // The cache has two levels: room ID maps to a map from store-type name to instance. A
        // room's inner map is created the first time that room asks for any non-global store.
        val cache = LiveStoreManager.getInstance().storeCache
        val roomStores = cache.getOrPut(roomId) { ConcurrentHashMap() }
        // The cache key comes from T, while the constructor is chosen by name, so both must refer
        // to the same type. For example, with T = CoGuestStore and name = CoGuestStore's class
        // name, the first call for room "r1" stores a CoGuestStoreImpl and later calls for "r1"
        // return that same object.
        val key = T::class.java.name
        @Suppress("UNCHECKED_CAST")
        return roomStores.getOrPut(key) {
            // An unsupported name throws inside the factory before anything is stored, so every
            // later call with that name throws again.
            when (name) {
                LiveSeatStore::class.java.name -> SeatStoreImpl(roomId)
                LiveAudienceStore::class.java.name -> LiveAudienceStoreImpl(roomId)
                CoGuestStore::class.java.name -> CoGuestStoreImpl(roomId)
                CoHostStore::class.java.name -> CoHostStoreImpl(roomId)
                BattleStore::class.java.name -> BattleStoreImpl(roomId)
                BarrageStore::class.java.name -> BarrageStoreImpl(roomId)
                LikeStore::class.java.name -> LikeStoreImpl(roomId)
                GiftStore::class.java.name -> GiftStoreImpl(roomId)
                LiveSummaryStore::class.java.name -> LiveSummaryStoreImpl(roomId)
                else -> throw Exception("type is not supported")
            }
        } as T
    }
}
