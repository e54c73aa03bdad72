/*
 * Logs the engine's answer to a send-like action and forwards it to the optional completion
 * handler, passing the engine error code and message through on failure.
 */
package app.live.room

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine
import io.trtc.tuikit.atomicxcore.api.CompletionHandler

class SendLikeCallback(
    private val store: LikeStoreImpl,
    private val completionHandler: CompletionHandler?
) : TUIRoomDefine.ActionCallback {

    override fun onSuccess() {
        store.logger.log("Response: sendLike success")
        completionHandler?.onSuccess()
    }

    override fun onError(error: TUICommonDefine.Error, message: String) {
        val msg = "Response: sendLike failed code=${error.value}, message=$message"
        store.logger.error(msg)
        completionHandler?.onFailure(error.value, message)
    }
}
