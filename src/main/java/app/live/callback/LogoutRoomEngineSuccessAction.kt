/*
 * Runs when the room engine logout succeeds; it only logs and leaves loggedInParam unchanged.
 */
package app.live.callback

import app.barrage.BarrageLog
import app.live.room.AutoLoginManager

class LogoutRoomEngineSuccessAction(val controller: AutoLoginManager) : () -> Unit {
    override fun invoke() {
        BarrageLog.logMessage(0, controller.logger, "Response: logout room engine success", "message", "Response: logout room engine success")
    }
}
