/*
 * Turns one page of conference invitations from the engine into RoomInvitation objects and hands
 * them, with the result's cursor, to the optional handler; an error is passed on as its numeric
 * value and message.
 */
package app.room

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine
import com.tencent.cloud.tuikit.engine.extension.TUIConferenceInvitationManager
import com.tencent.cloud.tuikit.engine.extension.TUIConferenceInvitationManager.InvitationStatus
import io.trtc.tuikit.atomicxcore.api.room.ListResultCompletionHandler
import io.trtc.tuikit.atomicxcore.api.room.RoomInfo
import io.trtc.tuikit.atomicxcore.api.room.RoomInvitation
import io.trtc.tuikit.atomicxcore.api.room.RoomInvitationStatus
import io.trtc.tuikit.atomicxcore.api.room.RoomStatus

class RoomInvitationListCallback(private val roomId: String, private val handler: ListResultCompletionHandler<RoomInvitation>?) : TUIConferenceInvitationManager.GetInvitationListCallback {
    override fun onSuccess(result: TUIConferenceInvitationManager.InvitationListResult) {
        val invitationList = result.invitationList
        val invitations = mutableListOf<RoomInvitation>()
        for (it in invitationList) {
            // Every entry gets a RoomInfo built only from the constructor's roomId with status
            // RUNNING, not from the engine's result, so no other room details are filled in here.
            invitations.add(
                RoomInvitation(
                    RoomInfo(roomID = roomId, roomStatus = RoomStatus.RUNNING), RoomMappers.toRoomUser(it.inviter), RoomMappers.toRoomUser(it.invitee), when (it.status) {
                        // PENDING, REJECTED and TIMEOUT map one to one; any other engine status
                        // becomes NONE, the same rule RoomMappers.toRoomInvitation uses.
                        InvitationStatus.PENDING -> RoomInvitationStatus.PENDING
                        InvitationStatus.REJECTED -> RoomInvitationStatus.REJECTED
                        InvitationStatus.TIMEOUT -> RoomInvitationStatus.TIMEOUT
                        else -> RoomInvitationStatus.NONE
                    }
                )
            )
        }
        // If the engine returns no invitations, the handler still gets onSuccess with an empty
        // list and the cursor as received.
        handler?.onSuccess(invitations, result.cursor)
    }

    override fun onError(error: TUICommonDefine.Error, message: String) {
        handler?.onFailure(error.value, message)
    }
}
