/*
 * Turns the engine's co-host connection events into changes on the owner store's state flows
 * (pending invitation, invitees, co-host status, connected users), then tells registered listeners
 * through the owner's listener registry. Each callback writes state before it calls
 * forEachListener, so a listener reading the store inside a notifier sees the updated values.
 * Pending invitation is the receiving side's state, while invitees is the sending side's list of
 * rooms still awaiting an answer. Listeners are never called for a cancellation with a null
 * inviter.
 */
package app.live.room

import app.barrage.BarrageLog
import app.live.callback.CoHostRequestAcceptedNotifier
import app.live.callback.CoHostRequestCancelledNotifier
import app.live.callback.CoHostRequestReceivedNotifier
import app.live.callback.CoHostRequestRejectedNotifier
import app.live.callback.CoHostRequestTimeoutNotifier
import app.live.callback.CoHostUserJoinedNotifier
import app.live.callback.CoHostUserLeftNotifier
import com.tencent.cloud.tuikit.engine.extension.TUILiveConnectionManager
import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine
import io.trtc.tuikit.atomicxcore.api.live.CoHostStatus
import io.trtc.tuikit.atomicxcore.api.live.SeatUserInfo

class CoHostConnectionObserver(private val owner: CoHostStoreImpl) :
    TUILiveConnectionManager.Observer() {
    override fun onConnectionRequestReceived(inviter: TUILiveConnectionManager.ConnectionUser,
                                             inviteeList: List<TUILiveConnectionManager.ConnectionUser>, extensionInfo: String) {
        // A new incoming request overwrites any pending invitation already held, so only the most
        // recent inviter is kept.
        owner.pendingInvitation.value = SeatConverter.toSeatUserInfo(inviter)
        BarrageLog.logMessage(0, owner.logger, "Listener: onCoHostRequestReceived called",
            "message", "Listener: onCoHostRequestReceived called")
        owner.listenerRegistry.forEachListener(CoHostRequestReceivedNotifier(inviter, extensionInfo))
    }

    override fun onConnectionRequestAccept(invitee: TUILiveConnectionManager.ConnectionUser) {
        // The answering invitee is removed from invitees by matching its roomId against
        // liveID.
        owner.invitees.value = owner.invitees.value.filterNot { it.liveID == invitee.roomId }
        BarrageLog.logMessage(0, owner.logger, "Listener: onCoHostRequestAccepted called",
            "message", "Listener: onCoHostRequestAccepted called")
        owner.listenerRegistry.forEachListener(CoHostRequestAcceptedNotifier(invitee))
    }

    override fun onConnectionRequestReject(invitee: TUILiveConnectionManager.ConnectionUser) {
        // Same roomId-to-liveID match as on accept, so a reject also drops every invitee entry for
        // that room.
        owner.invitees.value = owner.invitees.value.filterNot { it.liveID == invitee.roomId }
        BarrageLog.logMessage(0, owner.logger, "Listener: onCoHostRequestRejected called",
            "message", "Listener: onCoHostRequestRejected called")
        owner.listenerRegistry.forEachListener(CoHostRequestRejectedNotifier(invitee))
    }

    override fun onConnectionRequestCancelled(inviter: TUILiveConnectionManager.ConnectionUser?) {
        // The pending invitation is cleared before the null check below, so even a cancellation
        // with no inviter resets it.
        owner.pendingInvitation.value = null
        // Self info is read before the null check and must have non-null userId, userName and
        // avatarUrl, otherwise the !! operators throw.
        val roomInfo = TUIRoomEngine.getSelfInfo()
        val selfSeatUserInfo = SeatUserInfo(
            liveID = owner.liveId,
            userID = roomInfo.userId!!,
            userName = roomInfo.userName!!,
            avatarURL = roomInfo.avatarUrl!!
        )
        // A null inviter ends here: state is already cleared, but nothing is logged and no
        // listener is told.
        if (inviter == null) {
            return
        }
        BarrageLog.logMessage(0, owner.logger, "Listener: onCoHostRequestCancelled called",
            "message", "Listener: onCoHostRequestCancelled called")
        owner.listenerRegistry.forEachListener(CoHostRequestCancelledNotifier(inviter, selfSeatUserInfo))
    }

    override fun onConnectionUserListChanged(
        connectedList: List<TUILiveConnectionManager.ConnectionUser?>?,
        joinedList: List<TUILiveConnectionManager.ConnectionUser?>?,
        leftList: List<TUILiveConnectionManager.ConnectionUser?>?
    ) {
        // Self is found by comparing userId with the engine's self info, skipping null entries;
        // with a null or empty list, selfInList is null, giving DISCONNECTED, while a list like
        // [userA, self] gives CONNECTED.
        val selfInList = connectedList?.firstOrNull { user ->
            user != null && user.userId == TUIRoomEngine.getSelfInfo().userId
        }
        owner.coHostStatus.value = if (selfInList == null) CoHostStatus.DISCONNECTED else CoHostStatus.CONNECTED
        // The whole connected list is replaced, not merged; null entries are dropped, and a null
        // list becomes an empty list.
        owner.connectedUsers.value = connectedList?.filterNotNull()?.map { user ->
            SeatConverter.toSeatUserInfo(user)
        } ?: emptyList()
        // Join and leave notifiers fire once per user and only after connectedUsers has been
        // replaced above.
        joinedList?.filterNotNull()?.forEach { user ->
            BarrageLog.logMessage(0, owner.logger, "Listener: onCoHostUserJoined called",
                "message", "Listener: onCoHostUserJoined called")
            owner.listenerRegistry.forEachListener(CoHostUserJoinedNotifier(user))
        }
        leftList?.filterNotNull()?.forEach { user ->
            BarrageLog.logMessage(0, owner.logger, "Listener: onCoHostUserLeft called",
                "message", "Listener: onCoHostUserLeft called")
            owner.listenerRegistry.forEachListener(CoHostUserLeftNotifier(user))
        }
    }

    override fun onConnectionRequestTimeout(
        inviter: TUILiveConnectionManager.ConnectionUser,
        invitee: TUILiveConnectionManager.ConnectionUser
    ) {
        // If this room sent the request, the invitee's room is dropped from invitees.
        // Otherwise this room was the one invited, so its pending invitation is cleared.
        if (inviter.roomId == owner.liveId) {
            owner.invitees.value = owner.invitees.value.filterNot { it.liveID == invitee.roomId }
        } else {
            owner.pendingInvitation.value = null
        }
        // Listeners are told of the timeout in both branches, whichever side this room was on.
        BarrageLog.logMessage(0, owner.logger, "Listener: onCoHostRequestTimeout called",
            "message", "Listener: onCoHostRequestTimeout called")
        owner.listenerRegistry.forEachListener(CoHostRequestTimeoutNotifier(inviter, invitee))
    }
}
