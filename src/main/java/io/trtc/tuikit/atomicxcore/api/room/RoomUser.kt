/*
 * User identity for room owners, inviters, invitees and schedule attendees.
 */
package io.trtc.tuikit.atomicxcore.api.room

data class RoomUser(
    var userID: String = "",
    var userName: String = "",
    var avatarURL: String = "",
)
