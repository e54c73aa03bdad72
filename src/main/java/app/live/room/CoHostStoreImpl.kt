/*
 * Tracks host-to-host connection state in four MutableStateFlows that coHostState hands out as
 * they are, so any assignment here or in the result callbacks that receive this store is what
 * readers of coHostState see. Each API method logs its call, changes local state at once where
 * needed, then starts an engine request with a callback object built from this store and the
 * caller's completion. beforeEnterRoom registers the connection observer; leaveRoom removes it,
 * drops every listener and puts all four flows back to their starting values.
 */
package app.live.room

import com.tencent.cloud.tuikit.engine.extension.TUILiveConnectionManager
import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine
import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.api.live.CoHostLayoutTemplate
import io.trtc.tuikit.atomicxcore.api.live.CoHostListener
import io.trtc.tuikit.atomicxcore.api.live.CoHostState
import io.trtc.tuikit.atomicxcore.api.live.CoHostStatus
import io.trtc.tuikit.atomicxcore.api.live.CoHostStore
import io.trtc.tuikit.atomicxcore.api.live.LiveInfo
import io.trtc.tuikit.atomicxcore.api.live.SeatUserInfo
import io.trtc.tuikit.atomicxcore.api.view.LoggerFactory
import kotlinx.coroutines.flow.MutableStateFlow
import listeners.Logger
import listeners.WeakObserverList

/**
 * Host-to-host connections of one live room, backed by the engine's connection manager. Engine
 * events reach this store only between beforeEnterRoom and leaveRoom.
 */
class CoHostStoreImpl(val liveId: String) : CoHostStore(), LiveRoomLifecycle {

    val connectedUsers = MutableStateFlow<List<SeatUserInfo>>(emptyList())
    val invitees = MutableStateFlow<List<SeatUserInfo>>(emptyList())
    val pendingInvitation = MutableStateFlow<SeatUserInfo?>(null)
    val coHostStatus = MutableStateFlow(CoHostStatus.DISCONNECTED)

    /**
     * Public so the result callbacks log through it; level 0 marks calls and successes, level 2
     * marks failures.
     */
    val logger: Logger = LoggerFactory.create("CoHostStoreImpl", "file", "AtomicXCore-Live", "CoHostStoreImpl")

    val listenerRegistry = WeakObserverList<CoHostListener>()

    private val connectionManager: TUILiveConnectionManager = TUIRoomEngine.sharedInstance().liveConnectionManager

    /**
     * One observer per store, so the same instance is passed to addObserver in beforeEnterRoom and
     * to removeObserver in leaveRoom.
     */
    private val connectionObserver = CoHostConnectionObserver(this)

    override val coHostState: CoHostState = CoHostState(
        connected = connectedUsers,
        invitees = invitees,
        applicant = pendingInvitation,
        coHostStatus = coHostStatus
    )

    override fun addCoHostListener(listener: CoHostListener?) {
        logger.log(0, "API: addCoHostListener called with listener=$listener")
        listenerRegistry.addListener(listener)
    }

    override fun removeCoHostListener(listener: CoHostListener?) {
        logger.log(0, "API: removeCoHostListener called with listener=$listener")
        listenerRegistry.removeListener(listener)
    }

    override fun requestHostConnection(
        targetHostLiveID: String?, layoutTemplate: CoHostLayoutTemplate, timeout: Int,
        extraInfo: String?, completion: CompletionHandler?
    ) {
        logger.log(0, "API: requestHostConnection called with targetHostLiveID=$targetHostLiveID, " +
            "layoutTemplate=$layoutTemplate, timeout=$timeout, extraInfo=$extraInfo")
        // A null target becomes an empty ID, used for both the invitee entry and the engine
        // request. Any entry for that room is removed before appending, so it is listed once and
        // moves to the end: with invitees [B, A], requesting B gives [A, B].
        val targetLiveID = targetHostLiveID ?: ""
        // The invited room is listed until the request fails, is answered or times out.
        invitees.value = invitees.value.filterNot { it.liveID == targetLiveID } +
            SeatUserInfo(liveID = targetLiveID)
        connectionManager.requestConnection(
            listOf(targetLiveID), timeout, extraInfo ?: "",
            RequestHostConnectionCallback(this, targetLiveID, completion)
        )
    }

    override fun cancelHostConnection(toHostLiveID: String?, completion: CompletionHandler?) {
        logger.log(0, "API: cancelHostConnection called with toHostLiveID=$toHostLiveID")
        // The invitee is dropped before the engine answers, and CancelHostConnectionCallback does
        // not add it back on failure.
        invitees.value = invitees.value.filterNot { it.liveID == toHostLiveID }
        connectionManager.cancelConnectionRequest(listOf(toHostLiveID ?: ""), CancelHostConnectionCallback(this, completion))
    }

    override fun acceptHostConnection(fromHostLiveID: String?, completion: CompletionHandler?) {
        logger.log(0, "API: acceptHostConnection called with fromHostLiveID=$fromHostLiveID")
        // The applicant is cleared before the engine replies and stays cleared if accepting fails.
        // Unlike request and cancel, a null ID is passed on unchanged.
        pendingInvitation.value = null
        connectionManager.accept(fromHostLiveID, AcceptHostConnectionCallback(this, completion))
    }

    override fun rejectHostConnection(fromHostLiveID: String?, completion: CompletionHandler?) {
        logger.log(0, "API: rejectHostConnection called with fromHostLiveID=$fromHostLiveID")
        pendingInvitation.value = null
        connectionManager.reject(fromHostLiveID, RejectHostConnectionCallback(this, completion))
    }

    override fun exitHostConnection(completion: CompletionHandler?) {
        logger.log(0, "API: exitHostConnection called")
        // Leaves every flow as it is; only the engine call is made here.
        connectionManager.disconnect(ExitHostConnectionCallback(this, completion))
    }

    override fun beforeEnterRoom(liveID: String) {
        logger.log(0, "API: beforeEnterRoom called with liveID=$liveID")
        connectionManager.addObserver(connectionObserver)
    }

    override fun afterEnterRoom(liveInfo: LiveInfo) {
        logger.log(0, "API: afterEnterRoom called with liveInfo=$liveInfo")
    }

    override fun leaveRoom(liveID: String) {
        logger.log(0, "API: leaveRoom called with liveID=$liveID")
        // Removes every listener, so listeners added for this room get no events after leaving.
        listenerRegistry.listeners.removeAll { true }
        // The observer is removed before the flows are reset, so engine events no longer write
        // into them once they are cleared.
        connectionManager.removeObserver(connectionObserver)
        connectedUsers.value = emptyList()
        invitees.value = emptyList()
        pendingInvitation.value = null
        coHostStatus.value = CoHostStatus.DISCONNECTED
    }
}
