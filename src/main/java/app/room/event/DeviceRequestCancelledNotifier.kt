/*
 * Forwards a cancelled device request to a participant listener, converting the engine request
 * with RoomMappers.toDeviceRequestInfo on each invoke call.
 */
package app.room.event

import app.room.RoomMappers
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine
import io.trtc.tuikit.atomicxcore.api.room.RoomParticipantListener

internal class DeviceRequestCancelledNotifier(
  private val request: TUIRoomDefine.Request
) : (RoomParticipantListener) -> Unit {
  override fun invoke(listener: RoomParticipantListener) =
    listener.onDeviceRequestCancelled(
      request = RoomMappers.toDeviceRequestInfo(request),
    )
}
