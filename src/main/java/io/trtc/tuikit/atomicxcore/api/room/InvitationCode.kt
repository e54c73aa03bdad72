package io.trtc.tuikit.atomicxcore.api.room

/**
 * Per-user result of callUserToRoom.
 */
enum class InvitationCode {
    SUCCESS,
    ALREADY_IN_INVITATION_LIST,
    ALREADY_IN_CONFERENCE
}
