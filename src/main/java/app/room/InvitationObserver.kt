/*
 * Forwards conference invitation events to room-list listeners without changing any store state.
 * Each callback wraps the engine's RoomInfo and Invitation in its own notifier and hands it to
 * store.roomListListeners, so listeners see the engine objects as given. The class holds only the
 * store reference. It keeps no record of invitations between callbacks, so listeners must track
 * pending invitations themselves.
 */
package app.room

import app.room.event.RoomCallAcceptedNotifier
import app.room.event.RoomCallCancelledNotifier
import app.room.event.RoomCallRejectedNotifier
import app.room.event.RoomCallTimeoutNotifier
import app.room.event.RoomCallReceivedNotifier
import com.tencent.cloud.tuikit.engine.extension.TUIConferenceInvitationManager
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine

internal class InvitationObserver(
    private val store: RoomListStoreImpl,
) : TUIConferenceInvitationManager.Observer() {
    /**
     * extensionInfo is not passed to the notifier, so listeners cannot see it.
     */
    override fun onReceiveInvitation(
        roomInfo: TUIRoomDefine.RoomInfo,
        invitation: TUIConferenceInvitationManager.Invitation,
        extensionInfo: String,
    ) {
        store.roomListListeners.notifyListeners(
            RoomCallReceivedNotifier(roomInfo, invitation)
        )
    }

    override fun onInvitationAccepted(
        roomInfo: TUIRoomDefine.RoomInfo,
        invitation: TUIConferenceInvitationManager.Invitation,
    ) {
        store.roomListListeners.notifyListeners(
            RoomCallAcceptedNotifier(roomInfo, invitation)
        )
    }

    /**
     * The only invitation callback whose notifier also carries a value beyond room and invitation:
     * the engine's rejection reason.
     */
    override fun onInvitationRejected(
        roomInfo: TUIRoomDefine.RoomInfo,
        invitation: TUIConferenceInvitationManager.Invitation,
        reason: TUIConferenceInvitationManager.RejectedReason,
    ) {
        store.roomListListeners.notifyListeners(
            RoomCallRejectedNotifier(roomInfo, invitation, reason)
        )
    }

    override fun onInvitationCancelled(
        roomInfo: TUIRoomDefine.RoomInfo,
        invitation: TUIConferenceInvitationManager.Invitation,
    ) {
        store.roomListListeners.notifyListeners(
            RoomCallCancelledNotifier(roomInfo, invitation)
        )
    }

    override fun onInvitationTimeout(
        roomInfo: TUIRoomDefine.RoomInfo,
        invitation: TUIConferenceInvitationManager.Invitation,
    ) {
        store.roomListListeners.notifyListeners(
            RoomCallTimeoutNotifier(roomInfo, invitation)
        )
    }
}
