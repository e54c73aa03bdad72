/*
 * Stages of a RoomInvitation; NONE is the default of an empty one.
 */
package io.trtc.tuikit.atomicxcore.api.room

enum class RoomInvitationStatus {
    NONE,
    PENDING,
    TIMEOUT,
    REJECTED
}
