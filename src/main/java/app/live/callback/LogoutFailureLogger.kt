/*
 * Error callback for a failed room-engine logout. It only writes the error code and message to the
 * auto-login manager's logger.
 */
package app.live.callback

import app.live.room.AutoLoginManager
import com.tencent.cloud.tuikit.engine.common.TUICommonDefine

internal class LogoutFailureLogger(private val holder: AutoLoginManager) : (TUICommonDefine.Error, String) -> Unit {
    override fun invoke(code: TUICommonDefine.Error, msg: String) {
        holder.logger.log(2, "Response: logout room engine failed code=$code, msg=$msg")
    }
}
