/*
 * When invoked with no arguments, removes the invitation for one device type and user from the
 * participant store's requestStore.
 */
package app.room.event

import app.room.RoomParticipantStoreImpl
import io.trtc.tuikit.atomicxcore.api.device.DeviceType

internal class CancelDeviceInvitationSuccessAction(
    private val context: RoomParticipantStoreImpl,
    private val userId: String,
    private val deviceType: DeviceType
) : () -> Unit {
    override operator fun invoke() {
        context.requestStore.removeInvitation(deviceType, userId)
    }
}
