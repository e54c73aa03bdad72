/*
 * Holds an engine RoomInfo and a conference Invitation. On each invoke it maps them through
 * RoomMappers.toRoomInvitation and delivers the result to onRoomCallTimeout, so the mapping runs
 * once per listener.
 */
package app.room.event

import app.room.RoomMappers
import com.tencent.cloud.tuikit.engine.extension.TUIConferenceInvitationManager
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine
import io.trtc.tuikit.atomicxcore.api.room.RoomListListener

internal class RoomCallTimeoutNotifier(
    private val roomInfo: TUIRoomDefine.RoomInfo,
    private val invitation: TUIConferenceInvitationManager.Invitation
) : (RoomListListener) -> Unit {
    override operator fun invoke(listener: RoomListListener) {
        listener.onRoomCallTimeout(RoomMappers.toRoomInvitation(roomInfo, invitation))
    }
}
