/*
 * Maps a RoomInfo to its roomID string.
 */
package app.room.event

import io.trtc.tuikit.atomicxcore.api.room.RoomInfo

object RoomIdExtractor2 : (RoomInfo) -> String {
    override fun invoke(roomInfo: RoomInfo): String = roomInfo.roomID
}
