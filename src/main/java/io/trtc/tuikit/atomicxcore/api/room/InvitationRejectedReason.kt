/*
 * Why an invitee declined a room call, as passed to onRoomCallRejected.
 */
package io.trtc.tuikit.atomicxcore.api.room

enum class InvitationRejectedReason {
    REJECTED,
    BUSY
}
