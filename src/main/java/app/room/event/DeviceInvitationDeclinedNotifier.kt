package app.room.event

import app.room.RoomMappers
import app.room.RoomParticipantStoreImpl
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine
import io.trtc.tuikit.atomicxcore.api.room.RoomParticipantListener

/**
 * 被邀请者拒绝设备邀请
 */
internal class DeviceInvitationDeclinedNotifier(
    private val request: TUIRoomDefine.Request,
    private val context: RoomParticipantStoreImpl
) : (RoomParticipantListener) -> Unit {
    /**
     * Mirrors the accepted case: roomOwner builds the owned request info, and the request alone
     * supplies the user.
     */
    override operator fun invoke(listener: RoomParticipantListener) {
        val requestInfo = RoomMappers.toOwnedDeviceRequestInfo(request, context.roomOwner)
        val inviter = RoomMappers.toRoomUserFromRequest(request)
        listener.onDeviceInvitationDeclined(requestInfo, inviter)
    }
}
