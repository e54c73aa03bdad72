/*
 * Runs when the room engine login succeeds: logs the result and stores the credentials and context
 * it was built with.
 */
package app.live.callback

import android.content.Context

import app.barrage.BarrageLog
import app.live.room.AutoLoginManager
import app.live.room.LoginParam

class LoginRoomEngineSuccessAction(val controller: AutoLoginManager, val sdkAppId: Int, val userId: String, val userSig: String, val context: Context) : () -> Unit {
    override fun invoke() {
        BarrageLog.logMessage(0, controller.logger, "Response: login room engine success", "message", "Response: login room engine success")
        // loggedInParam is only set here, once the login has succeeded, so it never holds
        // credentials that failed.
        controller.loggedInParam = LoginParam(sdkAppId, userId, userSig, context)
    }
}
