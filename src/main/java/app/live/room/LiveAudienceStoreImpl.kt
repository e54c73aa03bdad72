/*
 * Holds the audience list and count of one live room as state flows exposed through
 * LiveAudienceState, and forwards moderation actions (message muting, kicking, role changes) to
 * the shared room engine. The room lifecycle drives it in order: beforeEnterRoom registers a room
 * event observer built around this store, afterEnterRoom starts the first audience fetch, and
 * leaveRoom resets both flows, clears the listener registry and unregisters the observer. Results
 * of engine calls reach callers through ActionCallbackAdapter or FetchAudienceListCallback.
 */
package app.live.room

import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine
import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine
import error.AcceptAllPredicate
import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.api.live.LiveAudienceListener
import io.trtc.tuikit.atomicxcore.api.live.LiveAudienceState
import io.trtc.tuikit.atomicxcore.api.live.LiveAudienceStore
import io.trtc.tuikit.atomicxcore.api.live.LiveInfo
import io.trtc.tuikit.atomicxcore.api.live.LiveUserInfo
import io.trtc.tuikit.atomicxcore.api.view.LoggerFactory
import kotlinx.coroutines.flow.MutableStateFlow
import listeners.ActionCallbackAdapter
import listeners.WeakObserverList

class LiveAudienceStoreImpl(
    val liveId: String,
) : LiveAudienceStore(), LiveRoomLifecycle {
    /**
     * A shared engine singleton, not owned by this store, so anything added to it here has to be
     * removed again in leaveRoom.
     */
    val roomEngine = TUIRoomEngine.sharedInstance()
    /**
     * Both flows back liveAudienceState, so values written here are what collectors of that state
     * see.
     */
    val audienceListFlow = MutableStateFlow<List<LiveUserInfo>>(emptyList())
    val audienceCountFlow = MutableStateFlow(0)
    val logger = LoggerFactory.create("LiveAudienceStoreImpl", "file", "AtomicXCore-Live", "LiveAudienceStoreImpl")
    val listenerRegistry = WeakObserverList<LiveAudienceListener>()
    /**
     * Created once with the store, so the same instance is the one added on entry and removed on
     * leave.
     */
    val roomEventObserver = RoomEventObserver(this)

    override val liveAudienceState: LiveAudienceState =
        LiveAudienceState(
            audienceList = audienceListFlow,
            audienceCount = audienceCountFlow,
        )

    override fun addLiveAudienceListener(listener: LiveAudienceListener) {
        logger.log(0, "API: addLiveAudienceListener called with listener=$listener")
        listenerRegistry.addListener(listener)
    }

    override fun beforeEnterRoom(liveID: String) {
        logger.log(0, "API: beforeEnterRoom called with liveID=$liveID")
        // Registering before entry lets room events that arrive while entering reach this store.
        roomEngine.addObserver(roomEventObserver)
    }

    override fun afterEnterRoom(liveInfo: LiveInfo) {
        logger.log(0, "API: afterEnterRoom called with liveInfo=$liveInfo")
        // The completion is null, so the outcome of this first fetch is only logged.
        fetchAudienceList(null)
    }

    override fun leaveRoom(liveID: String) {
        logger.log(0, "API: leaveRoom called with liveID=$liveID")
        // Resetting here means a later room starts from an empty list and a count of zero.
        audienceListFlow.value = emptyList()
        audienceCountFlow.value = 0
        listenerRegistry.listeners.removeAll(AcceptAllPredicate)
        roomEngine.removeObserver(roomEventObserver)
    }

    override fun removeLiveAudienceListener(listener: LiveAudienceListener) {
        logger.log(0, "API: removeLiveAudienceListener called with listener=$listener")
        listenerRegistry.removeListener(listener)
    }

    override fun disableSendMessage(userID: String?, isDisable: Boolean, completion: CompletionHandler?) {
        logger.log(0, "API: disableSendMessage called with userID=$userID, isDisable=$isDisable, completion=$completion")
        roomEngine.disableSendingMessageByAdmin(userID, isDisable, ActionCallbackAdapter(completion))
    }

    override fun fetchAudienceList(completion: CompletionHandler?) {
        logger.log(0, "API: fetchAudienceList called")
        // Fetched users are merged into the existing list by FetchAudienceListCallback, not swapped in.
        roomEngine.getUserList(0, FetchAudienceListCallback(this, completion))
    }

    override fun kickUserOutOfRoom(userID: String?, completion: CompletionHandler?) {
        logger.log(0, "API: kickUserOutOfRoom called with userID=$userID, completion=$completion")
        roomEngine.kickRemoteUserOutOfRoom(userID, ActionCallbackAdapter(completion))
    }

    override fun revokeAdministrator(userID: String?, completion: CompletionHandler?) {
        logger.log(0, "API: revokeAdministrator called with userID=$userID, completion=$completion")
        // Revoking sets GENERAL_USER, and setAdministrator below sets MANAGER, both through the
        // same changeUserRole call.
        roomEngine.changeUserRole(userID, TUIRoomDefine.Role.GENERAL_USER, ActionCallbackAdapter(completion))
    }

    override fun setAdministrator(userID: String?, completion: CompletionHandler?) {
        logger.log(0, "API: setAdministrator called with userID=$userID, completion=$completion")
        roomEngine.changeUserRole(userID, TUIRoomDefine.Role.MANAGER, ActionCallbackAdapter(completion))
    }
}
