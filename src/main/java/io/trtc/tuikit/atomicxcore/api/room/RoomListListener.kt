/*
 * Groups the events a room list can raise: the user added to or removed from a scheduled room, a
 * scheduled room cancelled or about to start, a room ended, and each outcome of a room call.
 */
package io.trtc.tuikit.atomicxcore.api.room

/**
 * Callbacks have empty bodies, so subclasses override only the events they handle.
 */
abstract class RoomListListener {
    open fun onAddedToScheduledRoom(roomInfo: RoomInfo) {}

    /**
     * operator is the RoomUser who made the change.
     */
    open fun onRemovedFromScheduledRoom(roomInfo: RoomInfo, operator: RoomUser) {}

    open fun onScheduledRoomCancelled(roomInfo: RoomInfo, operator: RoomUser) {}

    open fun onScheduledRoomStartingSoon(roomInfo: RoomInfo) {}

    open fun onRoomEnded(roomID: String, reason: RoomEndedReason) {}

    open fun onRoomCallReceived(invitation: RoomInvitation) {}

    open fun onRoomCallCancelled(invitation: RoomInvitation) {}

    open fun onRoomCallAccepted(invitation: RoomInvitation) {}

    open fun onRoomCallRejected(invitation: RoomInvitation, reason: InvitationRejectedReason) {}

    open fun onRoomCallTimeout(invitation: RoomInvitation) {}
}
