/*
 * Implements the live list store on top of the room engine and its live list extension. Calls go
 * to the engine, and results and events come back through callback objects and observers. These
 * write into three state flows and notify registered listeners. The flows are shared through one
 * LiveListState, so readers of liveState see every update the callbacks make. Creating or joining
 * first prepares the per-live stores and turns live QoS on. Ending or leaving releases those
 * stores by the liveID held in liveInfoFlow before asking the engine to stop or leave.
 */
package app.live.room

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine
import com.tencent.cloud.tuikit.engine.extension.TUILiveListManager
import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine
import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.api.live.LiveInfo
import io.trtc.tuikit.atomicxcore.api.live.LiveInfoCompletionHandler
import io.trtc.tuikit.atomicxcore.api.live.LiveListListener
import io.trtc.tuikit.atomicxcore.api.live.LiveListState
import io.trtc.tuikit.atomicxcore.api.live.LiveListStore
import io.trtc.tuikit.atomicxcore.api.live.MetaDataCompletionHandler
import io.trtc.tuikit.atomicxcore.api.live.StopLiveCompletionHandler
import io.trtc.tuikit.atomicxcore.api.view.LoggerFactory
import kotlinx.coroutines.flow.MutableStateFlow
import listeners.Logger
import listeners.WeakObserverList
import org.json.JSONException
import org.json.JSONObject

class LiveListStoreImpl : LiveListStore() {

    val liveListFlow = MutableStateFlow<List<LiveInfo>>(emptyList())
    /**
     * Starts and resets to empty. Passed back to fetchLiveList, an empty cursor makes the next
     * fetch replace the list instead of appending.
     */
    val cursorFlow = MutableStateFlow<String>("")
    /**
     * endLive and leaveLive take the liveID and the seat layout template ID from this value.
     */
    val liveInfoFlow = MutableStateFlow(LiveInfo())
    val logger: Logger = LoggerFactory.create(
        "LiveListStoreImpl", "file", "AtomicXCore-Live", "LiveListStoreImpl"
    )
    val listenerRegistry = WeakObserverList<LiveListListener>()
    val roomEngine = TUIRoomEngine.sharedInstance()
    val liveListManager = roomEngine.getExtension(TUICommonDefine.ExtensionType.LIVE_LIST_MANAGER) as TUILiveListManager
    private val liveListState = LiveListState(liveListFlow, cursorFlow, liveInfoFlow)

    companion object {
        // The instance is built on first access, and that construction registers the engine
        // observers in init.
        val shared by lazy { LiveListStoreImpl() }

        // Accepts 1 through 199. For example, 0 or 200 returns false, which makes createLive call
        // the unlimited-room experimental API.
        fun isTemplateIdInRange(seatLayoutTemplateID: Int): Boolean {
            return 1 <= seatLayoutTemplateID && seatLayoutTemplateID < 200
        }

        // The result starts from oldInfo, so every field not named here, liveID included, keeps
        // its old value. Each named field takes newInfo's value only when its flag is in the list.
        // For example, flags NAME and COVER_URL change only liveName and coverURL.
        fun mergeLiveInfo(oldInfo: LiveInfo, newInfo: LiveInfo, modifyFlagList: List<TUILiveListManager.LiveModifyFlag>): LiveInfo {
            return oldInfo.copy(
                isPublicVisible = if (modifyFlagList.contains(TUILiveListManager.LiveModifyFlag.PUBLISH)) newInfo.isPublicVisible else oldInfo.isPublicVisible,
                liveName = if (modifyFlagList.contains(TUILiveListManager.LiveModifyFlag.NAME)) newInfo.liveName else oldInfo.liveName,
                notice = if (modifyFlagList.contains(TUILiveListManager.LiveModifyFlag.NOTICE)) newInfo.notice else oldInfo.notice,
                isMessageDisable = if (modifyFlagList.contains(TUILiveListManager.LiveModifyFlag.DISABLE_MESSAGE)) newInfo.isMessageDisable else oldInfo.isMessageDisable,
                seatMode = if (modifyFlagList.contains(TUILiveListManager.LiveModifyFlag.TAKE_SEAT_MODE)) newInfo.seatMode else oldInfo.seatMode,
                seatLayoutTemplateID = if (modifyFlagList.contains(TUILiveListManager.LiveModifyFlag.SEAT_LAYOUT_TEMPLATE_ID)) newInfo.seatLayoutTemplateID else oldInfo.seatLayoutTemplateID,
                coverURL = if (modifyFlagList.contains(TUILiveListManager.LiveModifyFlag.COVER_URL)) newInfo.coverURL else oldInfo.coverURL,
                backgroundURL = if (modifyFlagList.contains(TUILiveListManager.LiveModifyFlag.BACKGROUND_URL)) newInfo.backgroundURL else oldInfo.backgroundURL,
                categoryList = if (modifyFlagList.contains(TUILiveListManager.LiveModifyFlag.CATEGORY)) newInfo.categoryList else oldInfo.categoryList,
                activityStatus = if (modifyFlagList.contains(TUILiveListManager.LiveModifyFlag.ACTIVITY_STATUS)) newInfo.activityStatus else oldInfo.activityStatus
            )
        }
    }

    override val liveState: LiveListState
        get() = liveListState

    /**
     * Every instance registers its own observers when constructed. Nothing in this class removes
     * them, reset included.
     */
    init {
        roomEngine.addObserver(LiveRoomObserver(this))
        liveListManager.addObserver(LiveListObserver(this))
    }

    override fun fetchLiveList(cursor: String?, count: Int, completionHandler: CompletionHandler?) {
        logger.info("API: fetchLiveList: cursor=$cursor, count=$count")
        liveListManager.fetchLiveList(cursor, count, FetchLiveListCallback(this, cursor, completionHandler))
    }

    override fun createLive(liveInfo: LiveInfo, completionHandler: LiveInfoCompletionHandler?) {
        logger.info("API: fcreateLive: $liveInfo")

        // Per-live stores are prepared before startLive is sent to the engine.
        LiveStoreManager.getInstance().initStores(liveInfo.liveID)

        // For a template ID outside 1..199, an experimental call of the form
        // {"api":"enableUnlimitedRoom","params":{"enable":true}} goes out first. A JSON failure is
        // only logged, and the live still starts.
        if (!isTemplateIdInRange(liveInfo.seatLayoutTemplateID)) {
            val jsonObject = JSONObject()
            val params = JSONObject()
            try {
                jsonObject.put("api", "enableUnlimitedRoom")
                params.put("enable", true)
                jsonObject.put("params", params)
                roomEngine.callExperimentalAPI(jsonObject.toString(), null)
            } catch (e: JSONException) {
                logger.error("enableUnlimitedRoom:" + e.message)
            }
        }
        setLiveQosEnabled(true)
        liveListManager.startLive(LiveInfoConverter.toTuiLiveInfo(liveInfo), LiveInfoCreateCallback(this, completionHandler))
    }

    override fun endLive(completionHandler: StopLiveCompletionHandler?) {
        logger.info("API: endLive: ${liveInfoFlow.value.liveID}")
        // QoS is switched off here only when the template ID is outside 1..199. For other
        // templates it stays as createLive or joinLive set it.
        if (!isTemplateIdInRange(liveInfoFlow.value.seatLayoutTemplateID)) {
            setLiveQosEnabled(false)
        }
        // Stores are released with the current liveID at once, without waiting for the engine's
        // stop result.
        LiveStoreManager.getInstance().releaseStores(liveInfoFlow.value.liveID)
        liveListManager.stopLive(EndLiveCallback(this, completionHandler))
    }

    override fun joinLive(liveID: String?, completionHandler: LiveInfoCompletionHandler?) {
        logger.info("API: joinLive: $liveID")

        // A null liveID prepares stores under an empty ID, while the engine still receives null.
        LiveStoreManager.getInstance().initStores(liveID ?: "")

        setLiveQosEnabled(true)
        liveListManager.joinLive(liveID, JoinLiveInfoCallback(this, completionHandler))
    }

    override fun leaveLive(completionHandler: CompletionHandler?) {
        logger.info("API: leaveLive: ${liveInfoFlow.value.liveID}")
        if (!isTemplateIdInRange(liveInfoFlow.value.seatLayoutTemplateID)) {
            setLiveQosEnabled(false)
        }
        LiveStoreManager.getInstance().releaseStores(liveInfoFlow.value.liveID)
        liveListManager.leaveLive(LeaveLiveCallback(this, completionHandler))
    }

    override fun queryMetaData(keys: List<String>, completionHandler: MetaDataCompletionHandler?) {
        logger.info("API: queryMetaData: $keys")
        roomEngine.getRoomMetadata(keys, QueryMetaDataCallback(this, completionHandler))
    }

    override fun addLiveListListener(listener: LiveListListener) {
        // The listener's toString is used only to identify it in the log.
        val listenerHash = listener.toString()
        logger.info("API: addLiveListListener called with listener=$listenerHash")
        listenerRegistry.addListener(listener)
    }

    override fun removeLiveListListener(listener: LiveListListener) {
        val listenerHash = listener.toString()
        logger.info("API: removeLiveListListener called with listener=$listenerHash")
        listenerRegistry.removeListener(listener)
    }

    override fun updateLiveMetaData(metaData: HashMap<String, String>, completionHandler: CompletionHandler?) {
        logger.info("API: updateLiveMetaData: $metaData")
        roomEngine.setRoomMetadataByAdmin(metaData, UpdateMetaDataCallback(this, completionHandler))
    }

    override fun updateLiveInfo(liveInfo: LiveInfo, modifyFlagList: List<LiveInfo.ModifyFlag>, completionHandler: CompletionHandler?) {
        logger.info("API: updateLiveInfo: $liveInfo")
        val tUiLiveInfo = LiveInfoConverter.toTuiLiveInfo(liveInfo)
        // Each public flag maps to its engine counterpart, several under other names: LIVE_NAME to
        // NAME, IS_PUBLIC_VISIBLE to PUBLISH, SEAT_MODE to TAKE_SEAT_MODE, CATEGORY_LIST to
        // CATEGORY. An empty list sends no flags. The callback receives the original public list.
        val tuiModifyFlagList = mutableListOf<TUILiveListManager.LiveModifyFlag>()
        if (modifyFlagList.contains(LiveInfo.ModifyFlag.LIVE_NAME)) {
            tuiModifyFlagList.add(TUILiveListManager.LiveModifyFlag.NAME)
        }
        if (modifyFlagList.contains(LiveInfo.ModifyFlag.NOTICE)) {
            tuiModifyFlagList.add(TUILiveListManager.LiveModifyFlag.NOTICE)
        }
        if (modifyFlagList.contains(LiveInfo.ModifyFlag.IS_MESSAGE_DISABLE)) {
            tuiModifyFlagList.add(TUILiveListManager.LiveModifyFlag.DISABLE_MESSAGE)
        }
        if (modifyFlagList.contains(LiveInfo.ModifyFlag.IS_PUBLIC_VISIBLE)) {
            tuiModifyFlagList.add(TUILiveListManager.LiveModifyFlag.PUBLISH)
        }
        if (modifyFlagList.contains(LiveInfo.ModifyFlag.SEAT_MODE)) {
            tuiModifyFlagList.add(TUILiveListManager.LiveModifyFlag.TAKE_SEAT_MODE)
        }
        if (modifyFlagList.contains(LiveInfo.ModifyFlag.COVER_URL)) {
            tuiModifyFlagList.add(TUILiveListManager.LiveModifyFlag.COVER_URL)
        }
        if (modifyFlagList.contains(LiveInfo.ModifyFlag.BACKGROUND_URL)) {
            tuiModifyFlagList.add(TUILiveListManager.LiveModifyFlag.BACKGROUND_URL)
        }
        if (modifyFlagList.contains(LiveInfo.ModifyFlag.CATEGORY_LIST)) {
            tuiModifyFlagList.add(TUILiveListManager.LiveModifyFlag.CATEGORY)
        }
        if (modifyFlagList.contains(LiveInfo.ModifyFlag.ACTIVITY_STATUS)) {
            tuiModifyFlagList.add(TUILiveListManager.LiveModifyFlag.ACTIVITY_STATUS)
        }
        if (modifyFlagList.contains(LiveInfo.ModifyFlag.SEAT_LAYOUT_TEMPLATE_ID)) {
            tuiModifyFlagList.add(TUILiveListManager.LiveModifyFlag.SEAT_LAYOUT_TEMPLATE_ID)
        }
        liveListManager.setLiveInfo(tUiLiveInfo, tuiModifyFlagList, UpdateLiveInfoCallback(this, modifyFlagList, completionHandler))
    }

    /**
     * Only the three flows return to their initial values; listeners and engine observers stay
     * registered.
     */
    override fun reset() {
        logger.info("API: reset")
        liveListFlow.value = emptyList()
        cursorFlow.value = ""
        liveInfoFlow.value = LiveInfo()
    }

    /**
     * Sends {"api":"enableLiveQos","params":{"enable":enable}} with no callback, so the engine's
     * result is never seen here. On a JSONException the call is skipped and the error is logged.
     */
    fun setLiveQosEnabled(enable: Boolean) {
        val jsonObject = JSONObject()
        val params = JSONObject()
        try {
            jsonObject.put("api", "enableLiveQos")
            params.put("enable", enable)
            jsonObject.put("params", params)
            roomEngine.callExperimentalAPI(jsonObject.toString(), null)
        } catch (e: JSONException) {
            logger.error("enableLiveQos:" + e.message)
        }
    }
}
