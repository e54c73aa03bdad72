/*
 * Bridges CompletionHandler results to an optional room-engine ActionCallback, mapping failure
 * codes through Error.fromInt; with a null callback, both outcomes are ignored.
 */
package app.live

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine

import io.trtc.tuikit.atomicxcore.api.CompletionHandler

class RoomActionCallbackDelegate(private val callback: TUIRoomDefine.ActionCallback?) : CompletionHandler {
    override fun onFailure(code: Int, desc: String) {
        callback?.onError(TUICommonDefine.Error.fromInt(code), desc)
    }

    override fun onSuccess() {
        callback?.onSuccess()
    }
}
