/*
 * Reacts to changes of the current live by wiring the core view to its room once the list store's
 * current live matches the view's live ID. Each match first tears down earlier subscriptions, then
 * renders remote camera streams for users already publishing video, registers a room engine
 * observer and a battle listener, and starts a main-thread coroutine that feeds seat-list changes
 * to SeatListCollector. An emission with an empty live ID only tears down. getStore supplies the
 * per-live stores, caching each one by live ID and store type in LiveStoreManager.
 */
package app.live

import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine
import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine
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
import io.trtc.tuikit.atomicxcore.api.live.LiveInfo
import io.trtc.tuikit.atomicxcore.api.live.LiveListStore
import io.trtc.tuikit.atomicxcore.api.live.LiveSeatStore
import io.trtc.tuikit.atomicxcore.api.live.LiveSummaryStore
import io.trtc.tuikit.atomicxcore.api.view.LiveCoreView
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
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import java.util.concurrent.ConcurrentHashMap

class LiveInfoCollector(private val view: LiveCoreView, private val liveListStore: LiveListStore) : FlowCollector<LiveInfo> {
    override suspend fun emit(liveInfo: LiveInfo) {
        view.logger.log(0, "onCurrentLiveInfoChanged new OID:${view.oid},liveId:${view.liveId}")
        // The check reads the list store rather than the emitted liveInfo; e.g. view.liveId "a"
        // with current live "a" subscribes, while current live "b" with a non-empty emitted ID
        // does nothing.
        if (liveListStore.liveState.currentLive.value.liveID == view.liveId && view.liveId.isNotEmpty()) {
            view.logger.log(0, "subscribeDataAfterEnterRoom new OID:${view.oid},liveId:${view.liveId}")
            // Drops any earlier subscription (seat-list collection, room observer, battle listener)
            // so that a repeated emit does not leave two of each running.
            view.unsubscribeDataAfterEnterRoom()
            val seatStore = getStore<LiveSeatStore>(view.liveId)
            // Users already publishing video are rendered immediately rather than waiting for a
            // later change.
            for (userId in seatStore.hasVideoStreamUserList) {
                view.updateRemoteVideo(userId, TUIRoomDefine.VideoStreamType.CAMERA_STREAM, true)
            }
            view.liveCoreViewImplObserver = LiveCoreViewRoomObserver(view)
            TUIRoomEngine.sharedInstance().addObserver(view.liveCoreViewImplObserver)
            val battleStore = getStore<BattleStore>(view.liveId)
            view.battleListenerImpl = view.BattleListenerImpl()
            battleStore.addBattleListener(view.battleListenerImpl)
            // The job is stored on the view so that unsubscribeDataAfterEnterRoom, per the comment
            // above, can stop the seat-list collection.
            view.subscribeStateAfterEnterRoomJob = CoroutineScope(Dispatchers.Main).launch {
                view.seatStore.liveSeatState.seatList
                    .collect(SeatListCollector(view.seatStore, view))
            }
        } else if (liveInfo.liveID.isEmpty()) {
            view.unsubscribeDataAfterEnterRoom()
        }
    }
}

// Device and live list stores are shared instances; all other stores are created once per live ID and type.
@Suppress("UNCHECKED_CAST")
private inline fun <reified T> getStore(liveId: String): T {
    val registry = LiveStoreManager.getInstance()
    // T is reified, so its runtime class name selects the provider; a name not listed falls to the
    // per-live cache.
    return when (T::class.java.name) {
        AudioEffectStore::class.java.name -> AudioEffectStoreProvider.get() as T
        BaseBeautyStore::class.java.name -> BaseBeautyStoreFactory.get() as T
        DeviceStore::class.java.name -> DeviceStoreProvider.get() as T
        LiveListStore::class.java.name -> LiveListStoreProvider.get() as T
        else -> {
            liveId.length
            // Each live ID gets its own ConcurrentHashMap keyed by store class name, so two lives
            // never share a seat or battle store.
            val storeMap = registry.storeCache.getOrPut(liveId) { ConcurrentHashMap() }
            val key = T::class.java.name
            var store = storeMap[key]
            if (store == null) {
                val name = T::class.java.name
                // A store is built only on the first request for its type and live; later calls
                // return the cached instance.
                store = when (name) {
                    BarrageStore::class.java.name -> BarrageStoreImpl(liveId)
                    BattleStore::class.java.name -> BattleStoreImpl(liveId)
                    CoGuestStore::class.java.name -> CoGuestStoreImpl(liveId)
                    CoHostStore::class.java.name -> CoHostStoreImpl(liveId)
                    GiftStore::class.java.name -> GiftStoreImpl(liveId)
                    LikeStore::class.java.name -> LikeStoreImpl(liveId)
                    LiveAudienceStore::class.java.name -> LiveAudienceStoreImpl(liveId)
                    LiveSeatStore::class.java.name -> SeatStoreImpl(liveId)
                    LiveSummaryStore::class.java.name -> LiveSummaryStoreImpl(liveId)
                    else -> throw Exception("type is not supported")
                }
                storeMap[key] = store
            }
            store as T
        }
    }
}
