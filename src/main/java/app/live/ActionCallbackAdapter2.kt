/*
 * Adapts a completion handler to a room action callback: success is forwarded as is, failure codes
 * become TUICommonDefine.Error values, and a null callback ignores both.
 */
package app.live

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine
import io.trtc.tuikit.atomicxcore.api.CompletionHandler

class ActionCallbackAdapter2(private val callback: TUIRoomDefine.ActionCallback?) : CompletionHandler {
    override fun onSuccess() {
        callback?.onSuccess()
    }

    override fun onFailure(code: Int, desc: String) {
        callback?.onError(TUICommonDefine.Error.fromInt(code), desc)
    }
}
