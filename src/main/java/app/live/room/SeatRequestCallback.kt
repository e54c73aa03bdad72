/*
 * Receives the outcome of a guest's take-seat request. Accepted, rejected and timed-out answers
 * clear the pending takeSeatRequest, notify guest listeners and complete the caller with success;
 * cancellation clears the request and completes without notifying; an error only reports failure.
 */
package app.live.room

import app.live.callback.GuestApplicationRejectedNotifier
import app.live.callback.GuestApplicationTimeoutNotifier
import app.live.callback.GuestApplicationAcceptedNotifier
import com.tencent.cloud.tuikit.engine.common.TUICommonDefine
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine
import io.trtc.tuikit.atomicxcore.api.CompletionHandler

class SeatRequestCallback(
    private val viewModel: CoGuestStoreImpl,
    private val completionHandler: CompletionHandler?
) : TUIRoomDefine.RequestCallback {
    override fun onAccepted(requestID: String, userID: String) {
        viewModel.takeSeatRequest = null
        viewModel.logger.info("Listener: onGuestApplicationResponded with accepted=true,requestId=$requestID,userID=$userID")
        viewModel.guestListeners.notifyListeners(GuestApplicationAcceptedNotifier(userID))
        // Success here means the request got an answer, not that it was accepted; the accept or
        // reject outcome reaches callers through guestListeners.
        completionHandler?.onSuccess()
    }

    override fun onCancelled(requestID: String, userID: String) {
        viewModel.takeSeatRequest = null
        viewModel.logger.info("Response: applyForSeat onCancelled with requestId=$requestID,userID=$userID")
        completionHandler?.onSuccess()
    }

    override fun onError(requestId: String?, userId: String?, error: TUICommonDefine.Error, message: String) {
        // takeSeatRequest is kept on error, and no guest listener is notified.
        viewModel.logger.info("Response: applyForSeat onError with  requestId=$requestId,code=${error.value}, message=$message")
        completionHandler?.onFailure(error.value, message)
    }

    override fun onRejected(requestID: String, userID: String, message: String) {
        viewModel.takeSeatRequest = null
        viewModel.logger.info("Listener: onGuestApplicationResponded with accepted=false,requestId=$requestID,userID=$userID")
        viewModel.guestListeners.notifyListeners(GuestApplicationRejectedNotifier(userID))
        completionHandler?.onSuccess()
    }

    override fun onTimeout(requestID: String, userID: String) {
        viewModel.takeSeatRequest = null
        viewModel.logger.info("Listener: onTimeout-onGuestApplicationNoResponse with requestId=$requestID,userID=$userID")
        // The timeout notifier carries no user ID, unlike the accepted and rejected ones.
        viewModel.guestListeners.notifyListeners(GuestApplicationTimeoutNotifier)
        completionHandler?.onSuccess()
    }
}
