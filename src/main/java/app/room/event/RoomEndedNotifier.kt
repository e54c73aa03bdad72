/*
 * Reports to a RoomListListener that a room ended. It passes the stored room id and, at each
 * invoke, translates the engine's RoomDismissedReason into RoomEndedReason.
 */
package app.room.event

import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine
import io.trtc.tuikit.atomicxcore.api.room.RoomEndedReason
import io.trtc.tuikit.atomicxcore.api.room.RoomListListener

internal class RoomEndedNotifier(
    private val roomId: String,
    private val dismissedReason: TUIRoomDefine.RoomDismissedReason
) : (RoomListListener) -> Unit {
    override operator fun invoke(listener: RoomListListener) {
        // Maps each reason one-to-one by name, so BY_SERVER becomes RoomEndedReason.BY_SERVER.
        // With no else branch, every dismissed reason must be listed.
        val reason = when (dismissedReason) {
            TUIRoomDefine.RoomDismissedReason.BY_OWNER -> RoomEndedReason.BY_OWNER
            TUIRoomDefine.RoomDismissedReason.BY_SERVER -> RoomEndedReason.BY_SERVER
        }
        listener.onRoomEnded(roomId, reason)
    }
}
