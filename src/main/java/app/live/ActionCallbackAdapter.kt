/*
 * Bridges CompletionHandler results to an optional TUIRoomDefine.ActionCallback. Success is
 * forwarded as is, a failure's integer code becomes a TUICommonDefine.Error, and a null callback
 * drops both.
 */
package app.live

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine
import io.trtc.tuikit.atomicxcore.api.CompletionHandler

internal class ActionCallbackAdapter(private val callback: TUIRoomDefine.ActionCallback?) : CompletionHandler {
    override fun onSuccess() {
        callback?.onSuccess()
    }

    override fun onFailure(code: Int, desc: String) {
        callback?.onError(TUICommonDefine.Error.fromInt(code), desc)
    }
}
