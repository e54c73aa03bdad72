package app.room.event

import app.room.RoomMappers
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine
import io.trtc.tuikit.atomicxcore.api.room.RoomParticipantListener

/**
 * 设备请求被同意
 */
internal class DeviceRequestApprovedNotifier(
    private val request: TUIRoomDefine.Request
) : (RoomParticipantListener) -> Unit {
    /**
     * Uses toDeviceRequestInfo without roomOwner; both arguments are derived from the request, mapped
     * on every invoke.
     */
    override operator fun invoke(listener: RoomParticipantListener) {
        val requestInfo = RoomMappers.toDeviceRequestInfo(request)
        val approver = RoomMappers.toRoomUserFromRequest(request)
        listener.onDeviceRequestApproved(requestInfo, approver)
    }
}
