package app.room.event

import app.room.RoomParticipantStoreImpl
import io.trtc.tuikit.atomicxcore.api.device.DeviceType

/**
 * Takes no userId: it removes the deviceType entry from requestsByDevice, unlike
 * CancelDeviceInvitationSuccessAction.
 */
internal class CancelDeviceRequestSuccessAction(private val context: RoomParticipantStoreImpl, private val deviceType: DeviceType) : () -> Unit {
    override operator fun invoke() {
        context.requestStore.requestsByDevice.remove(deviceType)
    }
}
