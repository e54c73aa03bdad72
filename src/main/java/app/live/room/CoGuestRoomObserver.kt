/*
 * Turns room engine callbacks into co-guest state changes and listener events on the given
 * CoGuestStoreImpl. A request to open the remote camera is handled as a host invitation to this
 * user. It is kept in pendingInvitation and reported to guest listeners. A request to take a seat
 * is handled as a guest application. It is tracked in guestList and applicationRequests and
 * reported to host listeners. Seat list changes for this live are passed to the store, and audio
 * state changes update each seat's microphone status.
 */
package app.live.room

import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine.ChangeReason
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine.Request
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine.RequestAction
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine.SeatFullInfo
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine.UserInfo
import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine
import com.tencent.cloud.tuikit.engine.room.TUIRoomObserver
import io.trtc.tuikit.atomicxcore.api.device.DeviceStatus
import io.trtc.tuikit.atomicxcore.api.live.LiveUserInfo
import io.trtc.tuikit.atomicxcore.api.live.SeatUserInfo
import kotlinx.coroutines.flow.update

internal class CoGuestRoomObserver(private val liveStore: CoGuestStoreImpl) : TUIRoomObserver() {

    /**
     * The reported seat index is the local user's seat in the engine's current seat list, falling
     * back to the callback's seatIndex when that user holds no seat there. The lookup runs once
     * per listener, and operateUser, the one who kicked, is passed on as the host.
     */
    override fun onKickedOffSeat(seatIndex: Int, operateUser: UserInfo, extensionInfo: String) {
        liveStore.guestListeners.forEachListener { listener ->
            val accurateSeatIndex = liveStore.roomEngine.querySeatList().firstOrNull {
                it.userId == TUIRoomEngine.getSelfInfo().userId
            }?.seatIndex ?: seatIndex
            val seatUserInfo = SeatUserInfo(
                userID = operateUser.userId,
                liveID = liveStore.liveID,
            ).also {
                it.userName = operateUser.userName
                it.avatarURL = operateUser.avatarUrl
            }
            val hostUser = LiveUserInfo(operateUser.userId)
            hostUser.userName = operateUser.userName
            hostUser.avatarURL = operateUser.avatarUrl
            listener.onKickedOffSeat(accurateSeatIndex, hostUser)
        }
    }

    /**
     * Store state is cleared before listeners hear of the cancellation. A withdrawn invitation
     * empties pendingInvitation, and a withdrawn application is dropped through removeGuest.
     */
    override fun onRequestCancelled(request: Request, operateUser: UserInfo) {
        when (request.requestAction) {
            RequestAction.REQUEST_TO_OPEN_REMOTE_CAMERA -> {
                liveStore.pendingInvitation = null
                liveStore.guestListeners.forEachListener { listener ->
                    val inviter = LiveUserInfo(request.userId).also {
                        it.userName = request.userName
                        it.avatarURL = request.avatarUrl
                    }
                    listener.onHostInvitationCancelled(inviter)
                }
            }
            RequestAction.REQUEST_TO_TAKE_SEAT -> {
                CoGuestStoreImpl.removeGuest(liveStore, request.userId)
                liveStore.hostListeners.forEachListener { listener ->
                    val guestUser = LiveUserInfo(request.userId).also {
                        it.userName = request.userName
                        it.avatarURL = request.avatarUrl
                    }
                    listener.onGuestApplicationCancelled(guestUser)
                }
            }
            else -> {}
        }
    }

    /**
     * Only seat applications are handled. When another operator has already processed one, it
     * leaves the local guest list, and hosts are told who handled it.
     */
    override fun onRequestProcessed(request: Request, operateUser: UserInfo) {
        when (request.requestAction) {
            RequestAction.REQUEST_TO_TAKE_SEAT -> {
                CoGuestStoreImpl.removeGuest(liveStore, request.userId)
                liveStore.hostListeners.forEachListener { listener ->
                    val guestUser = LiveUserInfo(request.userId).also {
                        it.userName = request.userName
                        it.avatarURL = request.avatarUrl
                    }
                    listener.onGuestApplicationProcessedByOtherHost(guestUser, UserInfoConverter.roomUserToLiveUserInfo(operateUser))
                }
            }
            else -> {}
        }
    }

    override fun onRequestReceived(request: Request) {
        when (request.requestAction) {
            RequestAction.REQUEST_TO_OPEN_REMOTE_CAMERA -> {
                // pendingInvitation holds just the latest invitation, so a new one replaces any
                // earlier one.
                liveStore.pendingInvitation = request
                liveStore.guestListeners.forEachListener { listener ->
                    val inviter = LiveUserInfo(request.userId).also {
                        it.userName = request.userName
                        it.avatarURL = request.avatarUrl
                    }
                    listener.onHostInvitationReceived(inviter)
                }
            }
            RequestAction.REQUEST_TO_TAKE_SEAT -> {
                // The list is copied and reassigned so that collectors of guestList see a new
                // value. Nothing checks for an existing entry: a second request from the same
                // userId adds another list entry, while applicationRequests keeps only the newest
                // Request for that id.
                val updatedList = liveStore.guestList.value.toMutableList()
                updatedList.add(UserInfoConverter.requestToLiveUserInfo(request))
                liveStore.guestList.value = updatedList
                liveStore.applicationRequests[request.userId] = request
                liveStore.hostListeners.forEachListener { listener ->
                    listener.onGuestApplicationReceived(UserInfoConverter.requestToLiveUserInfo(request))
                }
            }
            else -> {}
        }
    }

    override fun onSeatListChanged(roomId: String, seatList: MutableList<SeatFullInfo>, newlySeatedUsers: MutableList<UserInfo>, newlyLeftUsers: MutableList<UserInfo>) {
        // Events for other rooms are ignored, so the store's seat list reflects only its own
        // liveID.
        if (roomId != liveStore.liveID) return
        liveStore.updateSeatList(seatList)
    }

    override fun onUserAudioStateChanged(userID: String, hasAudio: Boolean, reason: ChangeReason) {
        if (hasAudio) {
            // hasAudioStreamUserList holds the users whose audio is currently on. Seats held by userID get a
            // matching microphone status, and other seats are left unchanged.
            liveStore.hasAudioStreamUserList.add(userID)
        } else {
            liveStore.hasAudioStreamUserList.remove(userID)
        }
        val newMicStatus = if (hasAudio) DeviceStatus.ON else DeviceStatus.OFF
        // update reapplies the mapping to the latest list if another writer changes the flow in
        // between.
        liveStore.seatList.update { oldList ->
            oldList.map { seatInfo ->
                if (seatInfo.userID == userID) {
                    seatInfo.copy(microphoneStatus = newMicStatus)
                } else seatInfo
            }
        }
    }
}
