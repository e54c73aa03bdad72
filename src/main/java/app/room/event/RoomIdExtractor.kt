/*
 * Reads the room ID from a RoomInfo; the result may be null.
 */
package app.room.event

import io.trtc.tuikit.atomicxcore.api.room.RoomInfo

private object RoomIdExtractor : (RoomInfo) -> String? {
    override fun invoke(info: RoomInfo): String? = info.roomID
}
