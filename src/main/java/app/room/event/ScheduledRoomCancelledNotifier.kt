/*
 * Passes a captured RoomInfo to onScheduledRoomCancelled along with a RoomUser converted from the
 * engine's UserInfo. The conversion runs again on every invoke, once per listener.
 */
package app.room.event

import app.room.RoomMappers
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine
import io.trtc.tuikit.atomicxcore.api.room.RoomInfo
import io.trtc.tuikit.atomicxcore.api.room.RoomListListener

internal class ScheduledRoomCancelledNotifier(
    private val roomInfo: RoomInfo,
    private val userInfo: TUIRoomDefine.UserInfo
) : (RoomListListener) -> Unit {
    override operator fun invoke(listener: RoomListListener) {
        listener.onScheduledRoomCancelled(roomInfo, RoomMappers.toRoomUser(userInfo))
    }
}
