/*
 * Keeps the co-guest state of one live room in step with the room engine. Seat holders, pending
 * invitees and applying guests sit in state flows exposed through coGuestState. The matching
 * engine requests are kept in maps keyed by user ID, so later accept, reject and cancel calls can
 * find their request ID. The room lifecycle sets the order: beforeEnterRoom registers the room
 * observer, afterEnterRoom stores the LiveInfo that owner checks depend on, and leaveRoom drops
 * the listeners and the observer. Engine results come back through callback and action objects
 * that are handed this store.
 */
package app.live.room

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine
import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine
import app.device.DeviceMapper
import app.live.callback.CancelApplicationSuccessAction
import app.live.callback.CancelInvitationSuccessAction
import app.live.callback.ResponseApplicationSuccessAction
import app.live.callback.ResponseInvitationSuccessAction
import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.api.live.CoGuestState
import io.trtc.tuikit.atomicxcore.api.live.CoGuestStore
import io.trtc.tuikit.atomicxcore.api.live.GuestListener
import io.trtc.tuikit.atomicxcore.api.live.HostListener
import io.trtc.tuikit.atomicxcore.api.live.LiveInfo
import io.trtc.tuikit.atomicxcore.api.live.LiveUserInfo
import io.trtc.tuikit.atomicxcore.api.live.Role
import io.trtc.tuikit.atomicxcore.api.live.SeatUserInfo
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import listeners.ActionCallbackAdapter
import listeners.Logger
import listeners.WeakObserverList

/**
 * liveID is fixed per instance and is what updateSeatList compares seat rooms against; the liveID
 * arguments of the lifecycle methods are only logged.
 */
class CoGuestStoreImpl(internal val liveID: String) : CoGuestStore(), LiveRoomLifecycle {

    /**
     * Engine handle taken once at construction; every seat request, response and observer
     * registration in this class goes through it.
     */
    internal val roomEngine = TUIRoomEngine.sharedInstance()

    // 状态管理
    internal val seatList = MutableStateFlow<List<SeatUserInfo>>(emptyList())
    /**
     * Grows in inviteToSeat as soon as an invitation is sent, before any answer, and shrinks only
     * through removeInvitee.
     */
    internal val inviteeList = MutableStateFlow<List<LiveUserInfo>>(emptyList())
    /**
     * Shrinks through removeGuest, which also drops the matching entry of applicationRequests, so
     * the two are kept together.
     */
    internal val guestList = MutableStateFlow<List<LiveUserInfo>>(emptyList())

    internal val logger = Logger("AtomicXCore-Live", "CoGuestStoreImpl")
    /**
     * Keyed by applicant user ID; responseApplication looks requests up here, and a missing key
     * makes accept or reject fail without reaching the engine.
     */
    internal val applicationRequests = mutableMapOf<String, TUIRoomDefine.Request>()
    /**
     * Keyed by the invitee user ID taken from the engine request, so a second invitation to the
     * same user replaces the first stored request.
     */
    internal val invitationRequests = mutableMapOf<String, TUIRoomDefine.Request>()
    /**
     * The one invitation that acceptInvitation and rejectInvitation answer; nothing in this class
     * assigns it, and the userID they receive does not select among invitations.
     */
    internal var pendingInvitation: TUIRoomDefine.Request? = null
    /**
     * Replaced on every applyForSeat call, so cancelApplication can only cancel the most recent
     * application; it is not cleared here after cancelling.
     */
    internal var takeSeatRequest: TUIRoomDefine.Request? = null

    internal val hostListeners = WeakObserverList<HostListener?>()
    internal val guestListeners = WeakObserverList<GuestListener?>()
    /**
     * A single instance, so that the object removed in leaveRoom is the same one added in
     * beforeEnterRoom.
     */
    internal val guestObserver = CoGuestRoomObserver(this)
    /**
     * Null until afterEnterRoom; while null, isSelfLiveOwner returns false and updateSeatList tags
     * every seat user as GENERAL_USER.
     */
    internal var liveInfo: LiveInfo? = null

    internal val hasAudioStreamUserList = HashSet<String>()

    /**
     * The fourth flow is created inline and not held in any field, so nothing in this class ever
     * updates it from its empty start.
     */
    override val coGuestState = CoGuestState(seatList, inviteeList, guestList, MutableStateFlow(emptyList()))

    override fun beforeEnterRoom(liveID: String) {
        logger.log(0, "API: beforeEnterRoom called with liveID=$liveID")
        roomEngine.addObserver(guestObserver)
    }

    override fun afterEnterRoom(liveInfo: LiveInfo) {
        logger.log(0, "API: afterEnterRoom called with liveInfo=$liveInfo")
        // Must be stored before updateSeatList and isSelfLiveOwner run, since both read the owner
        // ID from it.
        this.liveInfo = liveInfo
        val resultList = roomEngine.querySeatList()
        updateSeatList(resultList)
        if (!isSelfLiveOwner()) {
            logger.log(0, "audience enter room, leave seat at first")
            // Non-owners leave any seat on entry; the null handler means the result of leaving is
            // not reported to anyone.
            disconnect(null)
        }
        // Complement of the check above, so exactly one of the two branches runs on each entry.
        if (isSelfLiveOwner()) {
            roomEngine.getSeatApplicationList(RequestListHandler(this))
        }
    }

    override fun leaveRoom(liveID: String) {
        logger.log(0, "API: leaveRoom called with liveID=$liveID")
        // removeAll { true } empties both lists; seat, invitee and guest flows and the request
        // maps keep their contents.
        hostListeners.listeners.removeAll { true }
        guestListeners.listeners.removeAll { true }
        roomEngine.removeObserver(guestObserver)
    }

    override fun applyForSeat(seatIndex: Int, timeout: Int, extraInfo: String?, handler: CompletionHandler?) {
        logger.log(0, "API: applyForSeat called with seatIndex=$seatIndex, timeout=$timeout, extraInfo=$extraInfo")
        // Only seatIndex, timeout and the callback reach the engine; extraInfo appears only in the
        // log line.
        takeSeatRequest = roomEngine.takeSeat(seatIndex, timeout, SeatRequestCallback(this, handler))
    }

    override fun cancelApplication(handler: CompletionHandler?) {
        logger.log(0, "API: cancelApplication called")

        takeSeatRequest?.let { request ->
            roomEngine.cancelRequest(
                request.requestId,
                ActionCallbackAdapter(handler, CancelApplicationSuccessAction(this))
            )
        } ?: run {
            // With no stored application the engine is not called and the handler gets FAILED
            // straight away.
            val errorInfo = TUICommonDefine.Error.FAILED
            logger.log(0, "Response: cancelApplication onFailure with code=${errorInfo.value}, message=No application is requesting")
            handler?.onFailure(errorInfo.value, "No application is requesting")
        }
    }

    override fun acceptApplication(userID: String?, handler: CompletionHandler?) {
        logger.log(0, "API: acceptApplication called with userID=$userID")
        responseApplication(userID, true, handler)
    }

    override fun rejectApplication(userID: String?, handler: CompletionHandler?) {
        logger.log(0, "API: rejectApplication called with userID=$userID")
        responseApplication(userID, false, handler)
    }

    override fun inviteToSeat(userID: String?, seatIndex: Int, timeout: Int, extraInfo: String?, handler: CompletionHandler?) {
        logger.log(0, "API: inviteToSeat called with inviteeID=$userID, seatIndex=$seatIndex, timeout=$timeout, extraInfo=$extraInfo")

        // The engine returns the request synchronously, which lets the invitee be listed and its
        // request stored before the answer arrives.
        val request = roomEngine.takeUserOnSeatByAdmin(
            seatIndex, userID, timeout, SeatInviteCallback(this, handler))

        val currentList = inviteeList.value.toMutableList()
        // Appends without checking for the user, so inviting the same user twice lists them twice;
        // removeInvitee later drops every entry with that ID.
        currentList.add(UserInfoConverter.requestToLiveUserInfo(request))
        inviteeList.value = currentList

        invitationRequests[request.userId] = request
    }

    override fun cancelInvitation(userID: String?, handler: CompletionHandler?) {
        logger.log(0, "API: cancelInvitation called with inviteeID=$userID")

        // A null or unknown userID finds no request and ends in the FAILED branch below.
        invitationRequests[userID]?.let { request ->
            roomEngine.cancelRequest(
                request.requestId,
                ActionCallbackAdapter(handler, CancelInvitationSuccessAction(this, request.userId))
            )
        } ?: run {
            logger.log(1, "No invitation is requesting")
            val errorInfo = TUICommonDefine.Error.FAILED
            logger.log(0, "Response: cancelInvitation onFailure with code=${errorInfo.value}, message=No invitation is requesting")
            handler?.onFailure(errorInfo.value, "No invitation is requesting")
        }
    }

    override fun acceptInvitation(userID: String?, handler: CompletionHandler?) {
        logger.log(0, "API: acceptInvitation called with inviterID=$userID")
        responseInvitation(true, handler)
    }

    override fun rejectInvitation(userID: String?, handler: CompletionHandler?) {
        logger.log(0, "API: rejectInvitation called with inviterID=$userID")
        responseInvitation(false, handler)
    }

    override fun disconnect(handler: CompletionHandler?) {
        logger.log(0, "API: disconnect called")
        // Leaves the seat of the local user; handler may be null, as in afterEnterRoom.
        roomEngine.leaveSeat(ActionCallbackAdapter(handler))
    }

    override fun addGuestListener(listener: GuestListener?) {
        logger.log(0, "API: addGuestListener called with listener=$listener")
        guestListeners.addListener(listener)
    }

    override fun removeGuestListener(listener: GuestListener?) {
        logger.log(0, "API: removeGuestListener called with listener=$listener")
        guestListeners.removeListener(listener)
    }

    override fun addHostListener(listener: HostListener?) {
        logger.log(0, "API: addHostListener called with listener=$listener")
        hostListeners.addListener(listener)
    }

    override fun removeHostListener(listener: HostListener?) {
        logger.log(0, "API: removeHostListener called with listener=$listener")
        hostListeners.removeListener(listener)
    }

    internal fun updateSeatList(resultList: List<TUIRoomDefine.SeatFullInfo>) {
        // The current list is ignored and replaced wholesale by the mapped engine result.
        seatList.update { currentSeatList ->
            val filteredList = resultList
                .filter { it.userId != null && it.userId.isNotEmpty() && it.roomId == liveID }

            filteredList.map { userInfo ->
                val isOwner = liveInfo?.liveOwner?.userID == userInfo.userId
                SeatUserInfo(
                    userInfo.userId,
                    userInfo.userName,
                    userInfo.userAvatar,
                    if (isOwner) Role.OWNER else Role.GENERAL_USER,
                    userInfo.roomId,
                    DeviceMapper.toDeviceStatus(userInfo.userMicrophoneStatus),
                    userInfo.userMicrophoneStatus != TUIRoomDefine.DeviceStatus.CLOSED_BY_ADMIN,
                    DeviceMapper.toDeviceStatus(userInfo.userCameraStatus),
                    userInfo.userCameraStatus != TUIRoomDefine.DeviceStatus.CLOSED_BY_ADMIN
                )
            }
        }
    }

    internal fun isSelfLiveOwner(): Boolean {
        val ownerId = liveInfo?.liveOwner?.userID
        // A missing or empty owner ID yields false without asking the engine for the local user.
        return !ownerId.isNullOrEmpty() && TUIRoomEngine.getSelfInfo().userId == ownerId
    }

    fun responseApplication(userId: String?, isAccepted: Boolean, handler: CompletionHandler?) {
        // A null userId finds no entry, so it takes the failure path below.
        val applicationRequest = applicationRequests[userId]
        if (applicationRequest == null) {
            val errorInfo = TUICommonDefine.Error.FAILED
            logger.log(0, "Response: responseApplication onFailure with code=${errorInfo.value}, message=Not receiving requests")
            handler?.onFailure(errorInfo.value, "Not receiving requests")
            return
        }
        // The stored request is not removed here; its removal is left to removeGuest.
        roomEngine.responseRemoteRequest(
            applicationRequest.requestId,
            isAccepted,
            ActionCallbackAdapter(handler, ResponseApplicationSuccessAction(this, isAccepted, applicationRequest))
        )
    }

    fun responseInvitation(isAccepted: Boolean, handler: CompletionHandler?) {
        // pendingInvitation is read but not cleared here, so it stays set after a response.
        val invitationRequest = pendingInvitation
        if (invitationRequest == null) {
            logger.log(1, "Not receiving requests")
            val errorInfo = TUICommonDefine.Error.FAILED
            logger.log(0, "Response: responseInvitation onFailure with code=${errorInfo.value}, message=Not receiving requests")
            handler?.onFailure(errorInfo.value, "Not receiving requests")
            return
        }
        roomEngine.responseRemoteRequest(
            invitationRequest.requestId,
            isAccepted,
            ActionCallbackAdapter(handler, ResponseInvitationSuccessAction(this, isAccepted))
        )
    }

    companion object {
        /**
         * Drops the request and every invitee entry with that ID; an unknown ID leaves both
         * unchanged.
         */
        internal fun removeInvitee(store: CoGuestStoreImpl, userID: String?) {
            store.invitationRequests.remove(userID)
            store.inviteeList.value = store.inviteeList.value.filter { it.userID != userID }
        }

        /**
         * Same pattern as removeInvitee, applied to applicationRequests and guestList.
         */
        internal fun removeGuest(store: CoGuestStoreImpl, userID: String) {
            store.applicationRequests.remove(userID)
            store.guestList.value = store.guestList.value.filter { it.userID != userID }
        }
    }
}
