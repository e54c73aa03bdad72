/*
 * Pairs a room user with an editable name card, both defaulted.
 */
package app.room

import io.trtc.tuikit.atomicxcore.api.room.RoomUser

data class RoomOwner(
    val roomUser: RoomUser = RoomUser(),
    var nameCard: String = "",
)
