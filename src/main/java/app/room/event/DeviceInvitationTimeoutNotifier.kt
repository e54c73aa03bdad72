/*
 * Reports a device invitation timeout to a RoomParticipantListener. Unlike the accepted and
 * declined notifiers, it passes only the owned request info, which is built from the request and
 * context.roomOwner read at each invoke.
 */
package app.room.event

import app.room.RoomMappers
import app.room.RoomParticipantStoreImpl
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine
import io.trtc.tuikit.atomicxcore.api.room.RoomParticipantListener

/**
 * 设备邀请超时
 */
internal class DeviceInvitationTimeoutNotifier(
    private val request: TUIRoomDefine.Request,
    private val context: RoomParticipantStoreImpl
) : (RoomParticipantListener) -> Unit {
    override operator fun invoke(listener: RoomParticipantListener) {
        val requestInfo = RoomMappers.toOwnedDeviceRequestInfo(request, context.roomOwner)
        listener.onDeviceInvitationTimeout(requestInfo)
    }
}
