/*
 * Tells a RoomParticipantListener that a user's messages were muted or unmuted. It builds a
 * RoomUser from the stored userId alone and reads context.roomOwner.roomUser at each invoke for
 * the third argument.
 */
package app.room.event

import app.room.RoomParticipantStoreImpl
import io.trtc.tuikit.atomicxcore.api.room.RoomParticipantListener
import io.trtc.tuikit.atomicxcore.api.room.RoomUser

internal class ParticipantMessageMutedNotifier(
    private val userId: String,
    private val muted: Boolean,
    private val context: RoomParticipantStoreImpl
) : (RoomParticipantListener) -> kotlin.Unit {
    override operator fun invoke(listener: RoomParticipantListener) {
        listener.onParticipantMessageMuted(RoomUser(userId), muted, context.roomOwner.roomUser)
    }
}
