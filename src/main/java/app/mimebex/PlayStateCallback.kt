/*
 * Receives playback state updates from the TUI engine and only logs them: the error code and
 * message, or the user id.
 */
package app.mimebex

import app.call.Logger
import com.tencent.cloud.tuikit.engine.common.TUICommonDefine

class PlayStateCallback : TUICommonDefine.PlayCallback {
    override fun onError(userId: String?, code: Int, message: String?) {
        Logger.log(2, "onError code=$code message=$message")
    }

    override fun onLoading(userId: String?) {
        Logger.log(0, "onLoading userId=$userId")
    }

    override fun onPlaying(userId: String?) {
        Logger.log(0, "onPlaying userId=$userId")
    }
}
