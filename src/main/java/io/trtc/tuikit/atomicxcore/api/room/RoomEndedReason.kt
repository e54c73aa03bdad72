/*
 * Who ended a room, as reported to RoomListListener.onRoomEnded.
 */
package io.trtc.tuikit.atomicxcore.api.room

enum class RoomEndedReason {
    BY_OWNER,
    BY_SERVER
}
