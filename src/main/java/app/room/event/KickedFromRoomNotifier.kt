/*
 * Reports a removal from the room to a participant listener, translating the engine's kick reason
 * into the public reason enum and passing the message through unchanged.
 */
package app.room.event

import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine
import io.trtc.tuikit.atomicxcore.api.room.KickedOutOfRoomReason
import io.trtc.tuikit.atomicxcore.api.room.RoomParticipantListener

internal class KickedFromRoomNotifier(
  private val reason: TUIRoomDefine.KickedOutOfRoomReason,
  private val message: String,
) : (RoomParticipantListener) -> Unit {
  override fun invoke(listener: RoomParticipantListener) =
    listener.onKickedFromRoom(
      // Engine reason mapped to the public API reason
      reason = when (reason) {
        // Because this when is used as an expression, it must be exhaustive, so a new engine
        // reason constant stops compilation until it is mapped here.
        TUIRoomDefine.KickedOutOfRoomReason.BY_ADMIN -> KickedOutOfRoomReason.KICKED_BY_ADMIN
        TUIRoomDefine.KickedOutOfRoomReason.BY_LOGGED_ON_OTHER_DEVICE -> KickedOutOfRoomReason.REPLACED_BY_ANOTHER_DEVICE
        TUIRoomDefine.KickedOutOfRoomReason.BY_SERVER -> KickedOutOfRoomReason.KICKED_BY_SERVER
        // A lost network connection reaches listeners as CONNECTION_TIMEOUT.
        TUIRoomDefine.KickedOutOfRoomReason.NETWORK_DISCONNECTED -> KickedOutOfRoomReason.CONNECTION_TIMEOUT
        TUIRoomDefine.KickedOutOfRoomReason.JOIN_ROOM_STATUS_INVALID_DURING_OFFLINE -> KickedOutOfRoomReason.INVALID_STATUS_ON_RECONNECT
        TUIRoomDefine.KickedOutOfRoomReason.COUNT_OF_JOINED_ROOMS_EXCEED_LIMIT -> KickedOutOfRoomReason.ROOM_LIMIT_EXCEEDED
      },
      message = message,
    )
}
