/*
 * Adds createLive and joinLive to LiveCoreViewDeprecated, plus a free function for experimental
 * JSON calls. Both entry points run the same setup: record the live id on the view and on its core
 * state provider, launch a Main-dispatcher coroutine that collects core state for that id, resolve
 * a store, tell the callback handler the id changed, and only then start the create or join.
 * Results come back through LiveInfoCompletionAdapter for a create and DeprecatedLiveInfoHandler
 * for a join, each wrapping the caller's optional callback.
 */
package app.live

import android.util.Log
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
import app.live.room.LiveInfoConverter
import app.live.room.LiveListStoreProvider
import app.live.room.LiveStoreManager
import app.live.room.LiveSummaryStoreImpl
import app.live.room.SeatStoreImpl
import com.tencent.cloud.tuikit.engine.extension.TUILiveListManager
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
import io.trtc.tuikit.atomicxcore.api.live.deprecated.LiveCoreViewDeprecated
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap

fun LiveCoreViewDeprecated.createLive(liveInfo: TUILiveListManager.LiveInfo, callback: TUILiveListManager.LiveInfoCallback?) {
    // The room id from liveInfo becomes the view's live id, and the local copy below is what the
    // coroutine and the store cache capture.
    liveId = liveInfo.roomId
    val stateProvider = coreStateProvider
    val currentLiveId = liveId
    stateProvider.liveId = currentLiveId
    // Collection runs on Dispatchers.Main and its Job is kept on the provider. Launching it here
    // lets state collection begin before the create request is issued.
    stateProvider.job = CoroutineScope(Dispatchers.Main).launch {
        stateProvider.collectCoreState(currentLiveId)
    }
    val registry = LiveStoreManager.getInstance()
    // Device stores and the live list store are shared; other stores are cached per live id.
    val store = when (LiveListStore::class.java.name) {
        AudioEffectStore::class.java.name -> AudioEffectStoreProvider.get() as LiveListStore
        BaseBeautyStore::class.java.name -> BaseBeautyStoreFactory.get() as LiveListStore
        DeviceStore::class.java.name -> DeviceStoreProvider.get() as LiveListStore
        LiveListStore::class.java.name -> LiveListStoreProvider.get() as LiveListStore
        else -> {
            // The outer getOrPut gives each live id one inner map, and the inner getOrPut builds a
            // store only when none is cached under that class name.
            val liveStores = registry.storeCache.getOrPut(currentLiveId) { ConcurrentHashMap() }
            liveStores.getOrPut(LiveListStore::class.java.name) {
                when (LiveListStore::class.java.name) {
                    BarrageStore::class.java.name -> BarrageStoreImpl(currentLiveId)
                    BattleStore::class.java.name -> BattleStoreImpl(currentLiveId)
                    CoGuestStore::class.java.name -> CoGuestStoreImpl(currentLiveId)
                    CoHostStore::class.java.name -> CoHostStoreImpl(currentLiveId)
                    GiftStore::class.java.name -> GiftStoreImpl(currentLiveId)
                    LikeStore::class.java.name -> LikeStoreImpl(currentLiveId)
                    LiveAudienceStore::class.java.name -> LiveAudienceStoreImpl(currentLiveId)
                    LiveSeatStore::class.java.name -> SeatStoreImpl(currentLiveId)
                    LiveSummaryStore::class.java.name -> LiveSummaryStoreImpl(currentLiveId)
                    else -> throw Exception("type is not supported")
                }
            } as LiveListStore
        }
    }
    // The handler is notified before the store call, so it holds the new id by the time createLive
    // starts.
    callbackHandler.notifyLiveIdChanged(liveId)
    // The engine LiveInfo is converted to the atomicx form. The adapter receives this view along
    // with the caller's callback, which may be null.
    store.createLive(LiveInfoConverter.toLiveInfo(liveInfo), LiveInfoCompletionAdapter(this, callback))
}

fun LiveCoreViewDeprecated.joinLive(roomId: String, callback: TUILiveListManager.LiveInfoCallback?) {
    // The setup matches createLive, but the id comes straight from roomId.
    liveId = roomId
    val stateProvider = coreStateProvider
    val currentLiveId = liveId
    stateProvider.liveId = currentLiveId
    stateProvider.job = CoroutineScope(Dispatchers.Main).launch {
        stateProvider.collectCoreState(currentLiveId)
    }
    val registry = LiveStoreManager.getInstance()
    // Device stores and the live list store are shared; other stores are cached per live id.
    val store = when (LiveListStore::class.java.name) {
        AudioEffectStore::class.java.name -> AudioEffectStoreProvider.get() as LiveListStore
        BaseBeautyStore::class.java.name -> BaseBeautyStoreFactory.get() as LiveListStore
        DeviceStore::class.java.name -> DeviceStoreProvider.get() as LiveListStore
        LiveListStore::class.java.name -> LiveListStoreProvider.get() as LiveListStore
        else -> {
            val liveStores = registry.storeCache.getOrPut(currentLiveId) { ConcurrentHashMap() }
            liveStores.getOrPut(LiveListStore::class.java.name) {
                when (LiveListStore::class.java.name) {
                    BarrageStore::class.java.name -> BarrageStoreImpl(currentLiveId)
                    BattleStore::class.java.name -> BattleStoreImpl(currentLiveId)
                    CoGuestStore::class.java.name -> CoGuestStoreImpl(currentLiveId)
                    CoHostStore::class.java.name -> CoHostStoreImpl(currentLiveId)
                    GiftStore::class.java.name -> GiftStoreImpl(currentLiveId)
                    LikeStore::class.java.name -> LikeStoreImpl(currentLiveId)
                    LiveAudienceStore::class.java.name -> LiveAudienceStoreImpl(currentLiveId)
                    LiveSeatStore::class.java.name -> SeatStoreImpl(currentLiveId)
                    LiveSummaryStore::class.java.name -> LiveSummaryStoreImpl(currentLiveId)
                    else -> throw Exception("type is not supported")
                }
            } as LiveListStore
        }
    }
    callbackHandler.notifyLiveIdChanged(liveId)
    // Joining needs only the room id. The result is routed through DeprecatedLiveInfoHandler with
    // this view and the optional callback.
    store.joinLive(roomId, DeprecatedLiveInfoHandler(this, callback))
}

/**
 * Expects JSON such as {"api":"setCoHostTemplateId","params":{"templateId":3}}, which calls
 * LiveCoreViewDeprecated.setCoHostTemplateId(3). Any other api name is silently ignored.
 */
fun callExperimentalAPI(jsonStr: String) {
    try {
        val data = JSONObject(jsonStr)
        val apiName = data.getString("api")
        // params must be a JSON object even for names that use none. If it is missing,
        // getJSONObject throws before the name is checked.
        val jsonObject = data.getJSONObject("params")
        if ("setCoHostTemplateId" == apiName) {
            LiveCoreViewDeprecated.setCoHostTemplateId(jsonObject.getInt("templateId"))
        }
    } catch (e: JSONException) {
        // Malformed JSON, a missing key or a non-integer templateId ends up here and is only
        // logged, so the caller gets no error.
        Log.e("LiveCoreView-v1", "API callExperimentalAPI exception:" + e.localizedMessage)
    }
}
