/*
 * Hands CompletionHandler results to an optional room-engine ActionCallback, where failures carry
 * the code converted by Error.fromInt; if the callback is null, results are discarded.
 */
package app.live

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine

import io.trtc.tuikit.atomicxcore.api.CompletionHandler

class RoomActionCallbackRelay(private val callback: TUIRoomDefine.ActionCallback?) : CompletionHandler {
    override fun onFailure(code: Int, desc: String) {
        callback?.onError(TUICommonDefine.Error.fromInt(code), desc)
    }

    override fun onSuccess() {
        callback?.onSuccess()
    }
}
