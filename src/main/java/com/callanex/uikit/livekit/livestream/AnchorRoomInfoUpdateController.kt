package com.callanex.uikit.livekit.livestream

/**
 * Saves the room name and cover the anchor edits while preparing or living. The host app supplies
 * the delegate that talks to its backend; without one every update fails.
 */
object AnchorRoomInfoUpdateController {

    interface Delegate {
        /** Null fields are not part of the update. */
        fun updateRoomInfo(
            roomId: String,
            roomName: String?,
            roomCover: String?,
            callback: AnchorRoomInfoUpdateCallback,
        )
    }

    @Volatile
    var delegate: Delegate? = null

    fun updateRoomInfo(
        roomId: String,
        roomName: String?,
        roomCover: String?,
        callback: AnchorRoomInfoUpdateCallback,
    ) {
        val current = delegate
        if (current == null || roomId.isBlank()) {
            callback.onFailure("")
            return
        }
        current.updateRoomInfo(roomId, roomName, roomCover, callback)
    }
}
