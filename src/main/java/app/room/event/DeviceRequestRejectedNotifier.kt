/*
 * Acts as a listener-call function that reports a rejected device request, passing along the
 * request details and the requesting user, both mapped through RoomMappers.
 */
package app.room.event

import app.room.RoomMappers
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine
import io.trtc.tuikit.atomicxcore.api.room.RoomParticipantListener

class DeviceRequestRejectedNotifier(
    private val request: TUIRoomDefine.Request,
) : (RoomParticipantListener) -> Unit {
    override fun invoke(listener: RoomParticipantListener) {
        listener.onDeviceRequestRejected(
            RoomMappers.toDeviceRequestInfo(request),
            RoomMappers.toRoomUserFromRequest(request),
        )
    }
}
