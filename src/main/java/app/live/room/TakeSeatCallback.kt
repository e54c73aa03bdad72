/*
 * Turns the engine answer to a take-seat request made through SeatStoreImpl into a single
 * CompletionHandler call. Of the five outcomes only onError reports failure, so the handler cannot
 * tell an accepted request from a rejected, cancelled or timed-out one.
 */
package app.live.room

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine
import io.trtc.tuikit.atomicxcore.api.CompletionHandler

internal class TakeSeatCallback(
    internal val store: SeatStoreImpl,
    internal val handler: CompletionHandler?
) : TUIRoomDefine.RequestCallback {
    /**
     * Each outcome writes a log line through the store logger, then calls the handler if one was
     * given.
     */
    override fun onAccepted(requestID: String, userID: String) {
        store.logger.log(0, "Response: takeSeat onAccepted with userID=$userID")
        handler?.onSuccess()
    }

    override fun onRejected(requestID: String, userID: String, message: String) {
        store.logger.log(0, "Response: takeSeat onRejected with userID=$userID, message=$message")
        handler?.onSuccess() // 被拒绝时返回成功
    }

    override fun onCancelled(requestID: String, userID: String) {
        store.logger.log(0, "Response: takeSeat onCancelled with userID=$userID")
        handler?.onSuccess() // 取消时返回成功
    }

    override fun onTimeout(requestID: String, userID: String) {
        store.logger.log(0, "Response: takeSeat onTimeout with userID=$userID")
        handler?.onSuccess() // 超时时返回成功
    }

    override fun onError(requestId: String?, userId: String?, error: TUICommonDefine.Error, message: String) {
        store.logger.log(0, "Response: takeSeat onError with code=${error.value}, message=$message")
        // Passes the engine error code and message through unchanged; only this path reaches
        // onFailure.
        handler?.onFailure(error.value, message)
    }
}
