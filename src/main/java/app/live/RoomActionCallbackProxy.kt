/*
 * Relays success and failure from a CompletionHandler to an optional room-engine ActionCallback,
 * converting the failure code via Error.fromInt; nothing happens when the callback is null.
 */
package app.live

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine

import io.trtc.tuikit.atomicxcore.api.CompletionHandler

class RoomActionCallbackProxy(private val callback: TUIRoomDefine.ActionCallback?) : CompletionHandler {
    override fun onFailure(code: Int, desc: String) {
        callback?.onError(TUICommonDefine.Error.fromInt(code), desc)
    }

    override fun onSuccess() {
        callback?.onSuccess()
    }
}
