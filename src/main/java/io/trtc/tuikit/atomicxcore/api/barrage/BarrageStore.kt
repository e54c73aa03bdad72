/*
 * Declares the barrage API for one live room: sending text and custom messages, adding local tip
 * messages, and exposing their state through barrageState. The companion's create builds
 * implementations lazily and caches them in LiveStoreManager's storeCache. That cache maps each
 * liveID to its own concurrent map of stores, keyed by a resolved type name. Two putIfAbsent steps
 * make concurrent first calls for the same room end up sharing one map and one store instance, so
 * callers may call create as often as they like.
 */
package io.trtc.tuikit.atomicxcore.api.barrage

import app.device.AudioEffectStoreImpl
import app.device.AudioEffectStoreProvider
import app.device.BaseBeautyStoreFactory
import app.device.BeautyStoreImpl
import app.device.DeviceStoreImpl
import app.device.DeviceStoreProvider
import app.barrage.BarrageStoreImpl
import app.gift.store.GiftStoreImpl
import app.live.room.BattleStoreImpl
import app.live.room.CoGuestStoreImpl
import app.live.room.CoHostStoreImpl
import app.live.room.LikeStoreImpl
import app.live.room.LiveAudienceStoreImpl
import app.live.room.LiveListStoreImpl
import app.live.room.LiveListStoreProvider
import app.live.room.LiveStoreManager
import app.live.room.LiveSummaryStoreImpl
import app.live.room.SeatStoreImpl
import app.util.ClassNameResolver
import io.trtc.tuikit.atomicxcore.api.CompletionHandler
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
import java.util.concurrent.ConcurrentMap
import kotlin.jvm.JvmStatic

abstract class BarrageStore {
    /**
     * State of this room's barrage, read by callers instead of being returned from the send calls.
     */
    abstract val barrageState: BarrageState

    /**
     * Send a text message
     *
     * @param text Text content to send
     * @param extensionInfo Optional extension information, can be null
     * @param completion Completion callback
     */
    abstract fun sendTextMessage(text: String?, extensionInfo: Map<String, String>?, completion: CompletionHandler?)

    /**
     * Send a custom message
     *
     * @param businessID Business identifier for distinguishing different custom message types
     * @param data Custom message data
     * @param completion Completion callback
     **/
    abstract fun sendCustomMessage(businessID: String?, data: String?, completion: CompletionHandler?)

    /**
     * Insert a local tip message
     *
     * @param message Local tip message to be displayed
     **/
    abstract fun appendLocalTip(message: Barrage)

    companion object {
        // Lets Java callers write BarrageStore.create(liveID) without going through Companion.
        // Repeated calls with the same liveID return the store cached under that room.
        @JvmStatic
        fun create(liveID: String): BarrageStore {
            @Suppress("LocalVariableName")
            val managerLazy = LiveStoreManager.getInstance()
            // The manager's storeCache is the shared cache that the lookup below reads and fills.
            val manager = LiveStoreManager.getInstance()
            // Device and list stores are shared singletons, not cached per live room
            if (BarrageStore::class.java.name == AudioEffectStore::class.java.name) {
                // Each of these four checks holds only when BarrageStore's class name equals that
                // store's class name. In that case the shared instance is referenced and the
                // provider's object is returned, skipping the per-room cache entirely.
                AudioEffectStoreImpl.shared
                return AudioEffectStoreProvider.get() as BarrageStore
            }
            if (BarrageStore::class.java.name == BaseBeautyStore::class.java.name) {
                BeautyStoreImpl.shared
                return BaseBeautyStoreFactory.get() as BarrageStore
            }
            if (BarrageStore::class.java.name == DeviceStore::class.java.name) {
                DeviceStoreImpl.shared
                return DeviceStoreProvider.get() as BarrageStore
            }
            if (BarrageStore::class.java.name == LiveListStore::class.java.name) {
                LiveListStoreImpl.shared
                return LiveListStoreProvider.get() as BarrageStore
            }
            liveID.length
            val cache = manager.storeCache
            val key = liveID
            // Per-room map lookup. A room seen for the first time has no map yet.
            var map = cache.get(key)
            if (map == null) {
                val newMap: ConcurrentMap<String, Any> = ConcurrentHashMap<String, Any>()
                // putIfAbsent returns null when newMap was stored, so newMap is used. If another
                // thread stored a map first, that map is returned instead, and both callers then
                // use the same one.
                map = cache.putIfAbsent(key, newMap)
                if (map == null) {
                    map = newMap
                }
            }
            // Key under which this store type is kept inside the room's map.
            val typeName = ClassNameResolver.resolveName(map, BarrageStore::class.java, "getName(...)")
            var local: Any? = map[typeName]
            if (local == null) {
                val impl: Any = when {
                    (BarrageStore::class.java.name == BarrageStore::class.java.name) -> {
                        // The first condition compares BarrageStore's name with itself, so it
                        // always holds. A BarrageStoreImpl bound to this liveID is built, and the
                        // later branches and the throw are not reached here.
                        BarrageStoreImpl(liveID)
                    }
                    (BarrageStore::class.java.name == BattleStore::class.java.name) -> {
                        BattleStoreImpl(liveID)
                    }
                    (BarrageStore::class.java.name == CoGuestStore::class.java.name) -> {
                        CoGuestStoreImpl(liveID)
                    }
                    (BarrageStore::class.java.name == CoHostStore::class.java.name) -> {
                        CoHostStoreImpl(liveID)
                    }
                    (BarrageStore::class.java.name == GiftStore::class.java.name) -> {
                        GiftStoreImpl(liveID)
                    }
                    (BarrageStore::class.java.name == LikeStore::class.java.name) -> {
                        LikeStoreImpl(liveID)
                    }
                    (BarrageStore::class.java.name == LiveAudienceStore::class.java.name) -> {
                        LiveAudienceStoreImpl(liveID)
                    }
                    (BarrageStore::class.java.name == LiveSeatStore::class.java.name) -> {
                        SeatStoreImpl(liveID)
                    }
                    (BarrageStore::class.java.name == LiveSummaryStore::class.java.name) -> {
                        LiveSummaryStoreImpl(liveID)
                    }
                    else -> {
                        throw Exception("type is not supported")
                    }
                }
                // If another thread cached a store under typeName in the meantime, putIfAbsent
                // returns that store and this impl is dropped. Both callers therefore hold one
                // instance.
                local = (map as ConcurrentMap<String, Any>).putIfAbsent(typeName, impl) ?: impl
            }
            // An entry already stored under typeName is returned as is. The cast throws
            // ClassCastException if that entry is not a BarrageStore.
            return local as BarrageStore;
        }
    }
}
