/*
 * Passes the engine's exitHostConnection result on to the caller's CompletionHandler, logging both
 * outcomes through the CoHostStoreImpl logger.
 */
package app.live.room

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine

import io.trtc.tuikit.atomicxcore.api.CompletionHandler

class ExitHostConnectionCallback(
    private val connectionStore: CoHostStoreImpl,
    private val handler: CompletionHandler?
) : TUIRoomDefine.ActionCallback {
    override fun onError(error: TUICommonDefine.Error, message: String) {
        connectionStore.logger.log(0x02, "Response: exitHostConnection failed code=${error.value}, message=$message")
        // The engine error's numeric value and message are forwarded, and with a null handler the
        // result is only logged.
        handler?.onFailure(error.value, message)
    }

    override fun onSuccess() {
        connectionStore.logger.log(0x00, "Response: exitHostConnection success")
        handler?.onSuccess()
    }
}
