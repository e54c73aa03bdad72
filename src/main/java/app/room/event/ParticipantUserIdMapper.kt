/*
 * Stateless function object that returns a RoomParticipant's userID.
 */
package app.room.event

import io.trtc.tuikit.atomicxcore.api.room.RoomParticipant

internal object ParticipantUserIdMapper : (RoomParticipant) -> String {
    override fun invoke(participant: RoomParticipant): String = participant.userID
}
