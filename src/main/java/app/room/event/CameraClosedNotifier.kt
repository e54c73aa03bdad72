package app.room.event

import app.room.RoomParticipantStoreImpl
import io.trtc.tuikit.atomicxcore.api.device.DeviceType
import io.trtc.tuikit.atomicxcore.api.room.RoomParticipantListener

/**
 * Same shape as MicrophoneClosedNotifier; only the DeviceType differs, and roomOwner.roomUser is read
 * on each invoke.
 */
internal class CameraClosedNotifier(private val context: RoomParticipantStoreImpl) : (RoomParticipantListener) -> Unit {
    override operator fun invoke(listener: RoomParticipantListener) {
        listener.onParticipantDeviceClosed(DeviceType.CAMERA, context.roomOwner.roomUser)
    }
}
