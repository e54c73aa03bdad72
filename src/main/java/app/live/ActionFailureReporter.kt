/*
 * Reports only failures to an optional room ActionCallback, converting the integer code to a
 * TUICommonDefine.Error; success is ignored, so the callback's onSuccess is never invoked.
 */
package app.live

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine
import io.trtc.tuikit.atomicxcore.api.CompletionHandler

internal class ActionFailureReporter(private val callback: TUIRoomDefine.ActionCallback?) :
        CompletionHandler {
    override fun onFailure(errorCode: Int, desc: String) {
        val code = TUICommonDefine.Error.fromInt(errorCode)
        callback?.onError(code, desc)
    }

    override fun onSuccess() {}
}
