/*
 * Captures a RoomUser at construction and, when invoked with a RoomParticipantListener, reports it
 * unchanged through onAdminRevoked.
 */
package app.room.event

import io.trtc.tuikit.atomicxcore.api.room.RoomParticipantListener
import io.trtc.tuikit.atomicxcore.api.room.RoomUser

internal class AdminRevokedNotifier(private val user: RoomUser) : (RoomParticipantListener) -> Unit {
    override operator fun invoke(listener: RoomParticipantListener) {
        listener.onAdminRevoked(user)
    }
}
