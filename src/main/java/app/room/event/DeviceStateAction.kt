package app.room.event

import app.room.RoomParticipantStoreImpl
import io.trtc.tuikit.atomicxcore.api.device.DeviceType

class DeviceStateAction(
    private val store: RoomParticipantStoreImpl,
    private val deviceId: String,
    private val deviceType: DeviceType,
) : () -> Unit {
    override fun invoke() {
        // Removes a self request keyed by device type and device ID.
        store.requestStore.removeSelfRequest(deviceType, deviceId)
    }
}
