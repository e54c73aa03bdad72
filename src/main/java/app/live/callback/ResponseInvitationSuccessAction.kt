/*
 * Runs when answering an invitation succeeds; pendingInvitation is cleared whether the invitation
 * was accepted or rejected.
 */
package app.live.callback

import app.live.room.CoGuestStoreImpl

class ResponseInvitationSuccessAction(val controller: CoGuestStoreImpl, val isAccept: Boolean) : () -> Unit {
    override fun invoke() {
        controller.logger.log(0, "Response: responseInvitation onSuccess with isAccept=${isAccept}")
        controller.pendingInvitation = null
    }
}
