/*
 * Runs after a device request has been answered successfully, and removes that requester's
 * application for this device type from the request store.
 */
package app.room.event

import app.room.RoomParticipantStoreImpl
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine
import io.trtc.tuikit.atomicxcore.api.device.DeviceType

class RespondDeviceRequestSuccessAction(
    private val store: RoomParticipantStoreImpl,
    private val deviceType: DeviceType,
    private val request: TUIRoomDefine.Request,
) : () -> Unit {
    override fun invoke() {
        store.requestStore.removeApplication(deviceType, request.userId)
    }
}
