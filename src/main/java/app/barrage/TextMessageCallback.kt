/*
 * Relays the result of a text-message send. Success is logged at type 0 through BarrageLog. Errors
 * are logged at type 2 with the engine code, and that code and message go to the optional handler.
 */
package app.barrage

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine
import io.trtc.tuikit.atomicxcore.api.CompletionHandler

class TextMessageCallback(
    val store: BarrageStoreImpl,
    val completionHandler: CompletionHandler?
) : TUIRoomDefine.SendTextMessageCallback {

    override fun onSuccess(message: TUIRoomDefine.RoomTextMessage?) {
        val logMessage = "Response: sendTextMessage success"
        BarrageLog.logMessage(
            0,
            store.logger,
            logMessage,
            "message",
            logMessage
        )
        // If no handler was given, the result is only logged.
        completionHandler?.onSuccess()
    }

    override fun onError(error: TUICommonDefine.Error, message: String) {
        store.logger.log(2, "Response: sendTextMessage failed code=${error.value}, message=$message")
        completionHandler?.onFailure(error.value, message)
    }
}
