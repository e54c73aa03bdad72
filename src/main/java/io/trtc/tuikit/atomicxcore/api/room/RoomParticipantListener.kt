/*
 * Defines a set of callbacks for participant, admin, owner, message-mute, kick and device
 * request/invitation events in a room. Every method is open with an empty body, so a subclass
 * overrides only the events it needs and ignores the rest. No state is held and the methods have
 * no ordering among them.
 */
package io.trtc.tuikit.atomicxcore.api.room

import io.trtc.tuikit.atomicxcore.api.device.DeviceType

abstract class RoomParticipantListener {

    open fun onParticipantJoined(participant: RoomUser) {}

    open fun onParticipantLeft(participant: RoomUser) {}

    open fun onAdminSet(userInfo: RoomUser) {}

    open fun onAdminRevoked(userInfo: RoomUser) {}

    open fun onOwnerChanged(newOwner: RoomUser) {}

    /**
     * One callback covers both muting and unmuting: the muted flag says which, and operator is the
     * user who made the change.
     */
    open fun onParticipantMessageMuted(participant: RoomUser, muted: Boolean, operator: RoomUser) {}

    open fun onAllMessagesDisabled(disable: Boolean, operator: RoomUser) {}

    open fun onKickedFromRoom(reason: KickedOutOfRoomReason, message: String) {}

    open fun onDeviceRequestReceived(request: DeviceRequestInfo) {}

    open fun onDeviceRequestCancelled(request: DeviceRequestInfo) {}

    open fun onDeviceRequestProcessed(request: DeviceRequestInfo, operator: RoomUser) {}

    open fun onDeviceRequestTimeout(request: DeviceRequestInfo) {}

    open fun onDeviceRequestApproved(request: DeviceRequestInfo, operator: RoomUser) {}

    open fun onDeviceRequestRejected(request: DeviceRequestInfo, operator: RoomUser) {}

    /**
     * Invitation callbacks reuse the DeviceRequestInfo type that request callbacks use.
     */
    open fun onDeviceInvitationReceived(invitation: DeviceRequestInfo) {}

    open fun onDeviceInvitationCancelled(invitation: DeviceRequestInfo) {}

    open fun onDeviceInvitationTimeout(invitation: DeviceRequestInfo) {}

    open fun onDeviceInvitationAccepted(invitation: DeviceRequestInfo, operator: RoomUser) {}

    open fun onDeviceInvitationDeclined(invitation: DeviceRequestInfo, operator: RoomUser) {}

    /**
     * The disable flag switches the given device type for everyone; the same callback reports both
     * turning it off and turning it back on.
     */
    open fun onAllDevicesDisabled(device: DeviceType, disable: Boolean, operator: RoomUser) {}

    open fun onParticipantDeviceClosed(device: DeviceType, operator: RoomUser) {}
}
