/*
 * Passes the engine's send-gift result on to the optional completion handler. Success writes a
 * level-0 log line. Failure writes a level-2 line with the error code and message, then forwards
 * both unchanged. Usable gifts and listeners are left untouched.
 */
package app.gift.store

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine
import io.trtc.tuikit.atomicxcore.api.CompletionHandler

/**
 * Handles the result of sending a gift.
 */
internal class SendGiftCallback(
    private val store: GiftStoreImpl,
    private val completion: CompletionHandler?,
) : TUIRoomDefine.ActionCallback {
    override fun onSuccess() {
        store.logger.log(0, "Response: sendGift success")
        completion?.onSuccess()
    }

    override fun onError(
        error: TUICommonDefine.Error,
        message: String,
    ) {
        val text = "Response: sendGift failed code=" + error.value + ", message=" + message
        store.logger.log(2, text)
        completion?.onFailure(error.value, message)
    }
}
