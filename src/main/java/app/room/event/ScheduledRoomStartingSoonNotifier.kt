/*
 * Captures a RoomInfo at construction and, when invoked with a RoomListListener, passes it
 * unchanged to onScheduledRoomStartingSoon.
 */
package app.room.event

import io.trtc.tuikit.atomicxcore.api.room.RoomInfo
import io.trtc.tuikit.atomicxcore.api.room.RoomListListener

internal class ScheduledRoomStartingSoonNotifier(private val roomInfo: RoomInfo) : (RoomListListener) -> Unit {
    override operator fun invoke(listener: RoomListListener) {
        listener.onScheduledRoomStartingSoon(roomInfo)
    }
}
