package app.room.event

import app.room.RoomMappers
import app.room.RoomParticipantStoreImpl
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine
import io.trtc.tuikit.atomicxcore.api.room.RoomParticipantListener

/**
 * 被邀请者接受设备邀请
 */
internal class DeviceInvitationAcceptedNotifier(
    private val request: TUIRoomDefine.Request,
    private val context: RoomParticipantStoreImpl
) : (RoomParticipantListener) -> Unit {
    /**
     * Request info needs context.roomOwner for the owned form, while the second listener argument
     * comes from the request alone.
     */
    override operator fun invoke(listener: RoomParticipantListener) {
        val requestInfo = RoomMappers.toOwnedDeviceRequestInfo(request, context.roomOwner)
        val inviter = RoomMappers.toRoomUserFromRequest(request)
        listener.onDeviceInvitationAccepted(requestInfo, inviter)
    }
}
