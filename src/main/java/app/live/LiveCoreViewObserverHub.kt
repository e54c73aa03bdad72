/*
 * Connects the room engine's room, connection and battle events, plus a live room's co-guest
 * events, to a deprecated live view and to registered connection and battle observers.
 * Construction builds four listener adapters that each hold this hub. registerObservers attaches
 * them to the engine and to the co-guest store resolved for a live id, and unregisterObservers
 * detaches the same instances. The view and observers are held through weak references, and the
 * forEach helpers send an event to each reachable observer while pruning collected ones.
 * LiveRoomObserver reads viewRef and calls back into this hub, including unregisterObservers when
 * the room is dismissed.
 */
package app.live

import com.tencent.cloud.tuikit.engine.impl.room.TUIRoomEngineImpl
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
import io.trtc.tuikit.atomicxcore.api.live.deprecated.LiveCoreViewDefine
import io.trtc.tuikit.atomicxcore.api.live.deprecated.LiveCoreViewDeprecated
import io.trtc.tuikit.atomicxcore.api.view.LoggerFactory
import listeners.Logger
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import app.device.AudioEffectStoreProvider
import app.device.BaseBeautyStoreFactory
import app.device.DeviceStoreProvider
import app.barrage.BarrageStoreImpl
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

class LiveCoreViewObserverHub {
    @JvmField
    val logger: Logger

    @JvmField
    val observerId: Int

    @JvmField
    var viewRef: WeakReference<LiveCoreViewDeprecated?>

    @JvmField
    val connectionObservers: CopyOnWriteArrayList<WeakReference<LiveCoreViewDefine.ConnectionObserver?>?>

    @JvmField
    val battleObservers: CopyOnWriteArrayList<WeakReference<LiveCoreViewDefine.BattleObserver?>?>

    @JvmField
    val guestListener: GuestConnectionListener

    @JvmField
    val roomObserver: LiveRoomObserver

    @JvmField
    val connectionListener: ConnectionObserverAdapter

    @JvmField
    val battleListener: BattleObserverAdapter

    init {
        logger = LoggerFactory.create(
            "LiveCoreViewImplObserverDeprecated",
            "file",
            "AtomicXCore-Live",
            "LiveCoreViewImplObserverDeprecated"
        )
        observerId = this.hashCode()
        viewRef = WeakReference(null)
        connectionObservers = CopyOnWriteArrayList()
        battleObservers = CopyOnWriteArrayList()
        // Created after the logger, id and lists are assigned, so those fields are already set
        // when each adapter receives this hub.
        guestListener = GuestConnectionListener(this)
        roomObserver = LiveRoomObserver(this)
        connectionListener = ConnectionObserverAdapter(this)
        battleListener = BattleObserverAdapter(this)
    }

    /**
     * Declared for Java callers because store resolution throws when no implementation branch
     * matches the store type.
     */
    @Throws(Exception::class)
    fun registerObservers(liveId: String) {
        val engine = TUIRoomEngineImpl.sharedInstance()
        engine.addObserver(roomObserver)
        engine.liveConnectionManager.addObserver(connectionListener)
        engine.liveBattleManager.addObserver(battleListener)
        // Resolve the co-guest store of this live room, creating and caching it if needed
        val guestStore: CoGuestStore = if (CoGuestStore::class.java.getName() == AudioEffectStore::class.java.getName()) {
            AudioEffectStoreProvider.getInstance() as CoGuestStore
        } else if (CoGuestStore::class.java.getName() == BaseBeautyStore::class.java.getName()) {
            BaseBeautyStoreFactory.getInstance() as CoGuestStore
        } else if (CoGuestStore::class.java.getName() == DeviceStore::class.java.getName()) {
            DeviceStoreProvider.getInstance() as CoGuestStore
        } else if (CoGuestStore::class.java.getName() == LiveListStore::class.java.getName()) {
            LiveListStoreProvider.getInstance() as CoGuestStore
        } else {
            liveId.isEmpty()
            // storeCache maps a live id to that room's stores, keyed by interface class name;
            // getOrPut creates the room's map on first use, and an empty liveId is a key like any
            // other.
            val storeMap: MutableMap<String, Any> = LiveStoreManager.getInstance().storeCache.getOrPut(liveId) {
                ConcurrentHashMap()
            }
            val key = CoGuestStore::class.java.getName()
            // A cached store is reused, so every hub registering for the same live id adds its
            // listener to one shared CoGuestStore instance.
            var store =
                storeMap[key]
            if (store == null) {
                // Only the CoGuestStore comparison holds here, so the first resolution for a live
                // id builds CoGuestStoreImpl(liveId) and the exception branch is not reached for
                // this type.
                store = if (CoGuestStore::class.java.name == BarrageStore::class.java.name) {
                    BarrageStoreImpl(liveId)
                } else if (CoGuestStore::class.java.name == BattleStore::class.java.name) {
                    BattleStoreImpl(liveId)
                } else if (CoGuestStore::class.java.name == CoGuestStore::class.java.name) {
                    CoGuestStoreImpl(liveId)
                } else if (CoGuestStore::class.java.name == CoHostStore::class.java.name) {
                    CoHostStoreImpl(liveId)
                } else if (CoGuestStore::class.java.name == GiftStore::class.java.name) {
                    GiftStoreImpl(liveId)
                } else if (CoGuestStore::class.java.name == LikeStore::class.java.name) {
                    LikeStoreImpl(liveId)
                } else if (CoGuestStore::class.java.name == LiveAudienceStore::class.java.name) {
                    LiveAudienceStoreImpl(liveId)
                } else if (CoGuestStore::class.java.name == LiveSeatStore::class.java.name) {
                    SeatStoreImpl(liveId)
                } else if (CoGuestStore::class.java.name == LiveSummaryStore::class.java.name) {
                    LiveSummaryStoreImpl(liveId)
                } else {
                    throw Exception("type is not supported")
                }
                // Written back so later lookups for this live id, including the one in
                // unregisterObservers, find this instance.
                storeMap[key] = store
            }
            store as CoGuestStore
        }
        guestStore.addGuestListener(guestListener)
    }

    /**
     * Calls callback for each battle observer still reachable. Collected references are gathered
     * during the pass and removed afterwards in one removeAll: with three refs, one of them
     * collected, the callback runs twice and two entries remain. Because iteration uses the list's
     * snapshot, observers added during a callback are seen only on the next pass.
     */
    fun forEachBattleObserver(callback: BattleObserverCallback) {
        val expired: MutableList<WeakReference<LiveCoreViewDefine.BattleObserver?>?> = ArrayList()
        for (ref in battleObservers) {
            val observer = ref!!.get()
            if (observer == null) {
                expired.add(ref)
            } else {
                callback.accept(observer)
            }
        }
        battleObservers.removeAll(expired)
    }

    /**
     * Same prune-and-notify pass as forEachBattleObserver, over connection observers; every
     * connection event from LiveRoomObserver goes through here.
     */
    fun forEachConnectionObserver(callback: ConnectionObserverCallback) {
        val expired: MutableList<WeakReference<LiveCoreViewDefine.ConnectionObserver?>?> = ArrayList()
        for (ref in connectionObservers) {
            val observer = ref!!.get()
            if (observer == null) {
                expired.add(ref)
            } else {
                callback.accept(observer)
            }
        }
        connectionObservers.removeAll(expired)
    }

    /**
     * Detaches in the same order registerObservers attached. The store lookup mirrors
     * registration, so if nothing is cached for liveId yet, a CoGuestStoreImpl is created and
     * cached only to have the listener removed from it.
     */
    fun unregisterObservers(liveId: String) {
        val engine = TUIRoomEngineImpl.sharedInstance()
        engine.removeObserver(roomObserver)
        engine.liveConnectionManager.removeObserver(connectionListener)
        engine.liveBattleManager.removeObserver(battleListener)
        // Resolve the co-guest store of this live room, creating and caching it if needed
        val guestStore: CoGuestStore = if (CoGuestStore::class.java.getName() == AudioEffectStore::class.java.getName()) {
            AudioEffectStoreProvider.getInstance() as CoGuestStore
        } else if (CoGuestStore::class.java.getName() == BaseBeautyStore::class.java.getName()) {
            BaseBeautyStoreFactory.getInstance() as CoGuestStore
        } else if (CoGuestStore::class.java.getName() == DeviceStore::class.java.getName()) {
            DeviceStoreProvider.getInstance() as CoGuestStore
        } else if (CoGuestStore::class.java.getName() == LiveListStore::class.java.getName()) {
            LiveListStoreProvider.getInstance() as CoGuestStore
        } else {
            liveId.isEmpty()
            val storeMap: MutableMap<String, Any> = LiveStoreManager.getInstance().storeCache.getOrPut(liveId) {
                ConcurrentHashMap()
            }
            val key = CoGuestStore::class.java.getName()
            var store =
                storeMap[key]
            if (store == null) {
                store = if (CoGuestStore::class.java.name == BarrageStore::class.java.name) {
                    BarrageStoreImpl(liveId)
                } else if (CoGuestStore::class.java.name == BattleStore::class.java.name) {
                    BattleStoreImpl(liveId)
                } else if (CoGuestStore::class.java.name == CoGuestStore::class.java.name) {
                    CoGuestStoreImpl(liveId)
                } else if (CoGuestStore::class.java.name == CoHostStore::class.java.name) {
                    CoHostStoreImpl(liveId)
                } else if (CoGuestStore::class.java.name == GiftStore::class.java.name) {
                    GiftStoreImpl(liveId)
                } else if (CoGuestStore::class.java.name == LikeStore::class.java.name) {
                    LikeStoreImpl(liveId)
                } else if (CoGuestStore::class.java.name == LiveAudienceStore::class.java.name) {
                    LiveAudienceStoreImpl(liveId)
                } else if (CoGuestStore::class.java.name == LiveSeatStore::class.java.name) {
                    SeatStoreImpl(liveId)
                } else if (CoGuestStore::class.java.name == LiveSummaryStore::class.java.name) {
                    LiveSummaryStoreImpl(liveId)
                } else {
                    throw Exception("type is not supported")
                }
                storeMap[key] = store
            }
            store as CoGuestStore
        }
        // Removes the same guestListener instance that registerObservers added.
        guestStore.removeGuestListener(guestListener)
    }
}
