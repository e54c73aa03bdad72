/*
 * Logs the outcome of setting video render parameters: the error code and message on failure, a
 * fixed line on success.
 */
package app.mimebex

import app.call.Logger
import com.tencent.cloud.tuikit.engine.common.TUICommonDefine

class VideoRenderCallback : TUICommonDefine.Callback {
    override fun onError(code: Int, message: String?) {
        Logger.log(2, "setVideoRenderParams fail, code=$code message=$message")
    }

    override fun onSuccess() {
        Logger.log(0, "setVideoRenderParams success.")
    }
}
