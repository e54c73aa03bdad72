package app.room.event

import app.room.RoomParticipantStoreImpl
import io.trtc.tuikit.atomicxcore.api.device.DeviceType

class RespondDeviceInvitationSuccessAction(
    private val store: RoomParticipantStoreImpl,
    private val userId: String,
    private val deviceType: DeviceType,
) : () -> Unit {
    override fun invoke() {
        // Removes a self request keyed by device type and inviting user ID.
        store.requestStore.removeSelfRequest(deviceType, userId)
    }
}
