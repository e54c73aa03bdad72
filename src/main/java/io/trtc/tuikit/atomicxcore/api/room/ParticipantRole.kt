/*
 * Roles of a RoomParticipant; participants default to GENERAL_USER.
 */
package io.trtc.tuikit.atomicxcore.api.room

enum class ParticipantRole {
    OWNER,
    ADMIN,
    GENERAL_USER
}
