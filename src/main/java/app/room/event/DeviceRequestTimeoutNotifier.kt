/*
 * Acts as a listener-call function that reports a timed-out device request, passing only the
 * mapped request details and no user.
 */
package app.room.event

import app.room.RoomMappers
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine
import io.trtc.tuikit.atomicxcore.api.room.RoomParticipantListener

class DeviceRequestTimeoutNotifier(
    private val request: TUIRoomDefine.Request,
) : (RoomParticipantListener) -> Unit {
    override fun invoke(listener: RoomParticipantListener) {
        listener.onDeviceRequestTimeout(RoomMappers.toDeviceRequestInfo(request))
    }
}
