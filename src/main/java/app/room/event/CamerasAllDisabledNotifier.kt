package app.room.event

import app.room.RoomParticipantStoreImpl
import io.trtc.tuikit.atomicxcore.api.device.DeviceType
import io.trtc.tuikit.atomicxcore.api.room.RoomParticipantListener

internal class CamerasAllDisabledNotifier(
  private val disabled: Boolean,
  private val holder: RoomParticipantStoreImpl,
) : (RoomParticipantListener) -> Unit {
  /**
   * The room owner is read from the holder on each call, not when this is built.
   */
  override fun invoke(listener: RoomParticipantListener) =
    listener.onAllDevicesDisabled(DeviceType.CAMERA, disabled, holder.roomOwner.roomUser)
}
