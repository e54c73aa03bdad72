/*
 * Implements GiftStore for one live room by handing each public call to the engine's gift manager.
 * That manager is fetched from the shared TUIRoomEngine. The liveId given at construction is used
 * for sending and listing gifts. The two callback classes write their results back into
 * usableGifts and the logger. The room lifecycle controls event delivery: beforeEnterRoom attaches
 * the gift observer, and leaveRoom drops the listeners and detaches the observer.
 */
package app.gift.store

import app.live.room.LiveRoomLifecycle
import com.tencent.cloud.tuikit.engine.common.TUICommonDefine
import com.tencent.cloud.tuikit.engine.extension.TUILiveGiftManager
import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine
import error.AcceptAllPredicate
import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.api.gift.GiftCategory
import io.trtc.tuikit.atomicxcore.api.gift.GiftListener
import io.trtc.tuikit.atomicxcore.api.gift.GiftState
import io.trtc.tuikit.atomicxcore.api.gift.GiftStore
import io.trtc.tuikit.atomicxcore.api.live.LiveInfo
import io.trtc.tuikit.atomicxcore.api.view.LoggerFactory
import kotlinx.coroutines.flow.MutableStateFlow
import listeners.WeakObserverList
import org.json.JSONException
import org.json.JSONObject

/**
 * Live gift store that bridges TUILiveGiftManager to the public GiftStore API.
 */
class GiftStoreImpl(
    private val liveId: String,
) : GiftStore(),
    LiveRoomLifecycle {
    /**
     * Written by GiftListLoadCallback on each successful refresh. It starts empty until the first
     * refresh succeeds.
     */
    val usableGifts = MutableStateFlow<List<GiftCategory>>(emptyList())

    override val giftState: GiftState =
        GiftState(
            usableGifts,
        )

    val logger = LoggerFactory.create("GiftStoreImpl", "file", "AtomicXCore-Live", "GiftStoreImpl")
    /**
     * Uses WeakObserverList, and GiftMessageObserver notifies every listener in it when a gift
     * message arrives.
     */
    val listeners = WeakObserverList<GiftListener>()
    private val giftManager: TUILiveGiftManager =
        TUIRoomEngine.sharedInstance().getExtension(TUICommonDefine.ExtensionType.LIVE_GIFT_MANAGER) as TUILiveGiftManager
    /**
     * One instance is kept so that the same object passed to addObserver can later be passed to
     * removeObserver.
     */
    private val giftObserver = GiftMessageObserver(store = this)

    override fun setLanguage(language: String) {
        LogHelper.log(
            level = 0,
            logger = logger,
            prefix = "setCurrentLanguage:",
            value = language,
            tag = "message",
        )
        // Sends a JSON request of the form {"api":"setCurrentLanguage","params":{"language":...}}
        // to the engine's experimental API with no callback. A JSONException is only logged, and
        // nothing is rethrown.
        try {
            val params =
                JSONObject().apply {
                    put("language", language)
                }
            val root =
                JSONObject().apply {
                    put("api", "setCurrentLanguage")
                    put("params", params)
                }
            TUIRoomEngine.sharedInstance().callExperimentalAPI(root.toString(), null)
        } catch (e: JSONException) {
            val text = "setCurrentLanguage failed:" + e.localizedMessage
            logger.log(2, text)
        }
    }

    override fun sendGift(
        giftID: String,
        count: Int,
        completion: CompletionHandler?,
    ) {
        logger.log(0, "API: sendGift called with giftID=$giftID, count=$count")
        // The liveId from the constructor is used, not a room passed per call. The result reaches
        // completion through SendGiftCallback.
        giftManager.sendGift(
            liveId,
            giftID,
            count,
            SendGiftCallback(
                store = this,
                completion = completion,
            ),
        )
    }

    override fun refreshUsableGifts(completion: CompletionHandler?) {
        logger.log(0, "API: refreshUsableGifts called with liveID=$liveId")
        giftManager.getGiftList(
            liveId,
            GiftListLoadCallback(
                store = this,
                completion = completion,
            ),
        )
    }

    override fun addGiftListener(listener: GiftListener?) {
        listeners.addListener(listener)
    }

    override fun removeGiftListener(listener: GiftListener?) {
        listeners.removeListener(listener)
    }

    /**
     * The liveID argument is only logged. Gift calls still use the constructor's liveId.
     */
    override fun beforeEnterRoom(liveID: String) {
        LogHelper.log(
            level = 0,
            logger = logger,
            prefix = "API: beforeEnterRoom called with liveID=",
            value = liveID,
            tag = "message",
        )
        giftManager.addObserver(giftObserver)
    }

    override fun afterEnterRoom(liveInfo: LiveInfo) {
        logger.log(0, "API: afterEnterRoom called with liveInfo=$liveInfo")
    }

    override fun leaveRoom(liveID: String) {
        LogHelper.log(
            level = 0,
            logger = logger,
            prefix = "API: leaveRoom called with liveID=",
            value = liveID,
            tag = "message",
        )
        // Clears the listeners matched by AcceptAllPredicate before detaching the observer.
        // Listeners must be added again after re-entering a room.
        listeners.listeners.removeAll(AcceptAllPredicate)
        giftManager.removeObserver(giftObserver)
    }
}
