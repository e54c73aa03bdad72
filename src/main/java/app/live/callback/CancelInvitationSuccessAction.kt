/*
 * Runs when cancelling an invitation succeeds: logs the response, then drops inviteId from the
 * controller's invitees through the static removeInvitee helper.
 */
package app.live.callback

import app.barrage.BarrageLog
import app.live.room.CoGuestStoreImpl

class CancelInvitationSuccessAction(val controller: CoGuestStoreImpl, val inviteId: String) : () -> Unit {
    override fun invoke() {
        BarrageLog.logMessage(0, controller.logger, "Response: cancelInvitation onSuccess", "message", "Response: cancelInvitation onSuccess")
        CoGuestStoreImpl.removeInvitee(controller, inviteId)
    }
}
