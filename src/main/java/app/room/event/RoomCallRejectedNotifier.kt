/*
 * Converts an engine call rejection into the listener API. It maps the room and invitation through
 * RoomMappers.toRoomInvitation and translates the engine's RejectedReason into
 * InvitationRejectedReason before calling onRoomCallRejected.
 */
package app.room.event

import app.room.RoomMappers
import com.tencent.cloud.tuikit.engine.extension.TUIConferenceInvitationManager
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine
import io.trtc.tuikit.atomicxcore.api.room.InvitationRejectedReason
import io.trtc.tuikit.atomicxcore.api.room.RoomListListener

internal class RoomCallRejectedNotifier(
    private val roomInfo: TUIRoomDefine.RoomInfo, private val invitation: TUIConferenceInvitationManager.Invitation,
    private val rejectedReason: TUIConferenceInvitationManager.RejectedReason
) : (RoomListListener) -> Unit {
    override operator fun invoke(listener: RoomListListener) {
        val roomInvitation = RoomMappers.toRoomInvitation(roomInfo, invitation)
        // This when is an expression with no else branch, so it must list every RejectedReason
        // constant. For example, REJECT_TO_ENTER becomes REJECTED and IN_OTHER_CONFERENCE becomes
        // BUSY.
        val atomicXReason = when (rejectedReason) {
            TUIConferenceInvitationManager.RejectedReason.REJECT_TO_ENTER -> InvitationRejectedReason.REJECTED
            TUIConferenceInvitationManager.RejectedReason.IN_OTHER_CONFERENCE -> InvitationRejectedReason.BUSY
        }
        listener.onRoomCallRejected(roomInvitation, atomicXReason)
    }
}
