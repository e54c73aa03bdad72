package app.room.event

import app.room.RoomParticipantStoreImpl
import io.trtc.tuikit.atomicxcore.api.room.RoomParticipantListener

/**
 * Like the device variant, roomOwner.roomUser is read at invoke time, not at construction.
 */
internal class AllMessagesDisabledNotifier(private val disabled: Boolean, private val context: RoomParticipantStoreImpl) :
    (RoomParticipantListener) -> kotlin.Unit {
    override operator fun invoke(listener: RoomParticipantListener) {
        listener.onAllMessagesDisabled(disabled, context.roomOwner.roomUser)
    }
}
