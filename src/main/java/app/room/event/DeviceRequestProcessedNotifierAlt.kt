/*
 * Reports a processed device request to a participant listener, converting the captured engine
 * request via toDeviceRequestInfo and the operator's user info via toRoomUser each time it is
 * invoked.
 */
package app.room.event

import app.room.RoomMappers
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine
import io.trtc.tuikit.atomicxcore.api.room.RoomParticipantListener

internal class DeviceRequestProcessedNotifierAlt(
  private val request: TUIRoomDefine.Request,
  private val info: TUIRoomDefine.UserInfo
) : (RoomParticipantListener) -> Unit {
  override fun invoke(listener: RoomParticipantListener) =
    listener.onDeviceRequestProcessed(
      request = RoomMappers.toDeviceRequestInfo(request),
      operator = RoomMappers.toRoomUser(info)
    )
}
