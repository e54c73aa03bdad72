package app.room.event

import app.room.RoomMappers
import app.room.RoomParticipantStoreImpl
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine
import io.trtc.tuikit.atomicxcore.api.room.RoomParticipantListener

internal class DeviceInvitationCancelledNotifierAlt(
  private val request: TUIRoomDefine.Request,
  private val holder: RoomParticipantStoreImpl
) : (RoomParticipantListener) -> Unit {
  /**
   * Invitations map through toOwnedDeviceRequestInfo with the holder's roomOwner, which is read on
   * every call.
   */
  override fun invoke(listener: RoomParticipantListener) =
    listener.onDeviceInvitationCancelled(
      invitation = RoomMappers.toOwnedDeviceRequestInfo(request, holder.roomOwner)
    )
}
