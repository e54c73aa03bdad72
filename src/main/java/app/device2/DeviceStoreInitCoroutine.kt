/*
 * Connects the live list and device stores to a LiveCoreStateSync by launching six coroutines in a
 * scope the caller supplies. start gets both stores through createStore. It then runs a live list
 * job, a device job, three camera collectors and a mirror collector, each inside the manager's
 * receiver scope. The device-side launches share one device store instance and run concurrently,
 * so the order they are launched in does not fix the order they run in. createStore maps a
 * requested interface type to a shared singleton or to a cached implementation for that type.
 */
package app.device2

import app.barrage.BarrageStoreImpl
import app.device.AudioEffectStoreImpl
import app.device.BeautyStoreImpl
import app.device.DeviceStoreImpl
import app.gift.store.GiftStoreImpl
import app.live.LiveCoreStateSync
import app.live.MirrorEnabledCollector
import app.live.room.BattleStoreImpl
import app.live.room.CoGuestStoreImpl
import app.live.room.CoHostStoreImpl
import app.live.room.LikeStoreImpl
import app.live.room.LiveAudienceStoreImpl
import app.live.room.LiveListStoreImpl
import app.live.room.LiveStoreManager
import app.live.room.LiveSummaryStoreImpl
import app.live.room.SeatStoreImpl
import io.trtc.tuikit.atomicxcore.api.barrage.BarrageStore
import io.trtc.tuikit.atomicxcore.api.device.AudioEffectStore
import io.trtc.tuikit.atomicxcore.api.device.BaseBeautyStore
import io.trtc.tuikit.atomicxcore.api.device.DeviceStore
import io.trtc.tuikit.atomicxcore.api.device.MirrorType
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
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

/**
 * Holds the sync object that every launched job runs against as its receiver.
 */
class DeviceStoreInitCoroutine(private val manager: LiveCoreStateSync) {

    /**
     * The given scope owns all six coroutines, so cancelling it stops them all. Calling this again
     * launches a second, duplicate set.
     */
    fun start(scope: CoroutineScope) {
        val storeManager = LiveStoreManager.getInstance()
        val liveListStore = createStore<LiveListStore>(storeManager)
        scope.launch {
            manager.run {
                LiveListStoreJob(this, liveListStore)()
            }
        }
        // createStore returns DeviceStoreImpl.shared before it touches the manager, so which
        // manager instance is passed here does not change the result.
        val manager1 = LiveStoreManager.getInstance()
        val deviceStore = createStore<DeviceStore>(manager1)
        scope.launch {
            manager.run {
                DeviceStoreJob(this, deviceStore)()
            }
        }
        scope.launch {
            manager.run {
                collectCameraStatus(deviceStore)
            }
        }
        scope.launch {
            manager.run {
                collectCameraStatusUpdates(deviceStore)
            }
        }
        scope.launch {
            manager.run {
                collectFrontCamera(deviceStore)
            }
        }
        scope.launch {
            manager.run {
                // Mirroring is on for ENABLE, or for AUTO while the front camera is active. For
                // example, AUTO with the back camera gives false. combine waits until both flows
                // have emitted once, then recomputes on every change.
                combine(
                    deviceStore.deviceState.localMirrorType,
                    deviceStore.deviceState.isFrontCamera,
                ) { t1, t2 ->
                    t1 == MirrorType.ENABLE || (t1 == MirrorType.AUTO && t2)
                }.collect(MirrorEnabledCollector(store = this@run))
            }
        }
    }

    // Device and live list stores are shared singletons; any other store is created once
    // and cached in the manager's map under the empty key.
    private inline fun <reified T : Any> createStore(storeManager: LiveStoreManager): T {
        // Matching is by class name. T must be the requested interface, because asking for an Impl
        // class falls through to the else branch and throws.
        return when (T::class.java.name) {
            AudioEffectStore::class.java.name -> AudioEffectStoreImpl.shared as T
            BaseBeautyStore::class.java.name -> BeautyStoreImpl.shared as T
            DeviceStore::class.java.name -> DeviceStoreImpl.shared as T
            LiveListStore::class.java.name -> LiveListStoreImpl.shared as T
            else -> {
                // The inner map is keyed by interface name, so each type gets one instance, and
                // later requests return the same object.
                val stores = storeManager.storeCache.getOrPut("") { ConcurrentHashMap() }
                stores.getOrPut(T::class.java.name) {
                    // A type that is not supported throws inside getOrPut's computation, so no
                    // entry is stored for it.
                    when (T::class.java.name) {
                        BarrageStore::class.java.name -> BarrageStoreImpl("")
                        BattleStore::class.java.name -> BattleStoreImpl("")
                        CoGuestStore::class.java.name -> CoGuestStoreImpl("")
                        CoHostStore::class.java.name -> CoHostStoreImpl("")
                        GiftStore::class.java.name -> GiftStoreImpl("")
                        LikeStore::class.java.name -> LikeStoreImpl("")
                        LiveAudienceStore::class.java.name -> LiveAudienceStoreImpl("")
                        LiveSeatStore::class.java.name -> SeatStoreImpl("")
                        LiveSummaryStore::class.java.name -> LiveSummaryStoreImpl("")
                        else -> throw Exception("type is not supported")
                    }
                } as T
            }
        }
    }
}
