/*
 * Passes CompletionHandler outcomes on to an optional room-engine ActionCallback, turning integer
 * failure codes into errors with Error.fromInt; a null callback drops both.
 */
package app.live

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine

import io.trtc.tuikit.atomicxcore.api.CompletionHandler

class RoomActionCallbackForwarder(private val callback: TUIRoomDefine.ActionCallback?) : CompletionHandler {
    override fun onFailure(code: Int, desc: String) {
        callback?.onError(TUICommonDefine.Error.fromInt(code), desc)
    }

    override fun onSuccess() {
        callback?.onSuccess()
    }
}
