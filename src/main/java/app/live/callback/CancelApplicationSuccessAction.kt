/*
 * Runs when cancelling a seat application succeeds: logs the response, then clears the
 * controller's takeSeatRequest so no pending request remains.
 */
package app.live.callback

import app.barrage.BarrageLog
import app.live.room.CoGuestStoreImpl

class CancelApplicationSuccessAction(val controller: CoGuestStoreImpl) : () -> Unit {
    override fun invoke() {
        BarrageLog.logMessage(0, controller.logger, "Response: cancelApplication onSuccess", "message", "Response: cancelApplication onSuccess")
        controller.takeSeatRequest = null
    }
}
