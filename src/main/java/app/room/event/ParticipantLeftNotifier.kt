/*
 * Announces a departed participant to a listener, converting the engine user info with
 * RoomMappers.toRoomUser each time it is invoked.
 */
package app.room.event

import app.room.RoomMappers
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine
import io.trtc.tuikit.atomicxcore.api.room.RoomParticipantListener

internal class ParticipantLeftNotifier(
  private val info: TUIRoomDefine.UserInfo
) : (RoomParticipantListener) -> Unit {
  override fun invoke(listener: RoomParticipantListener) =
    listener.onParticipantLeft(RoomMappers.toRoomUser(info))
}
