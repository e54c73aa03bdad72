/*
 * One room call from inviter to invitee; the defaults give an empty invitation with status NONE.
 */
package io.trtc.tuikit.atomicxcore.api.room

data class RoomInvitation(
    val roomInfo: RoomInfo = RoomInfo(),
    val inviter: RoomUser = RoomUser(),
    val invitee: RoomUser = RoomUser(),
    val status: RoomInvitationStatus = RoomInvitationStatus.NONE,
)
