package app.room.event

import app.room.RoomParticipantStoreImpl
import io.trtc.tuikit.atomicxcore.api.device.DeviceType
import io.trtc.tuikit.atomicxcore.api.room.RoomParticipantListener

/**
 * The third argument is read from context.roomOwner.roomUser on each invoke, not captured when the
 * notifier is built.
 */
internal class AllScreenShareDisabledNotifier(private val disabled: Boolean, private val context: RoomParticipantStoreImpl) :
    (RoomParticipantListener) -> kotlin.Unit {
    override operator fun invoke(listener: RoomParticipantListener) {
        // disabled passes straight through, so the same class reports both lifting and imposing
        // the screen-share block.
        listener.onAllDevicesDisabled(DeviceType.SCREEN_SHARE, disabled, context.roomOwner.roomUser)
    }
}
