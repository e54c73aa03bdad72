/*
 * Adapts a completion result to an optional room ActionCallback: a failure's integer code becomes
 * a TUICommonDefine.Error for onError, success passes straight through, and a null callback drops
 * both.
 */
package app.live

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine
import io.trtc.tuikit.atomicxcore.api.CompletionHandler

internal class ActionResultHandler(private val callback: TUIRoomDefine.ActionCallback?) :
        CompletionHandler {
    override fun onFailure(errorCode: Int, desc: String) {
        val code = TUICommonDefine.Error.fromInt(errorCode)
        callback?.onError(code, desc)
    }

    override fun onSuccess() {
        callback?.onSuccess()
    }
}
