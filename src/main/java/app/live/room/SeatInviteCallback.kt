/*
 * Carries the result of one seat invitation back to the co-guest store, the host listeners and the
 * caller. Accepted, rejected, cancelled and timed-out answers each drop the invitee from the store
 * and end with onSuccess, so the caller sees all of them as a completed invitation. Only an engine
 * error reaches onFailure.
 */
package app.live.room

import app.live.callback.HostInvitationAcceptedNotifier
import app.live.callback.HostInvitationRejectedNotifier
import app.live.callback.HostInvitationTimeoutNotifier
import com.tencent.cloud.tuikit.engine.common.TUICommonDefine
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine
import io.trtc.tuikit.atomicxcore.api.CompletionHandler

class SeatInviteCallback(
    private val store: CoGuestStoreImpl,
    private val completionHandler: CompletionHandler?
) : TUIRoomDefine.RequestCallback {

    override fun onAccepted(requestID: String, userID: String) {
        CoGuestStoreImpl.removeInvitee(store, userID)
        val msg = "Listener: onHostInvitationResponded with accepted=true, userID=$userID"
        store.logger.log(msg)
        store.hostListeners.notifyListeners(HostInvitationAcceptedNotifier(userID))
        completionHandler?.onSuccess()
    }

    override fun onRejected(requestID: String, userID: String, message: String) {
        CoGuestStoreImpl.removeInvitee(store, userID)
        val msg = "Listener: onHostInvitationResponded with accepted=false, userID=$userID"
        store.logger.log(msg)
        store.hostListeners.notifyListeners(HostInvitationRejectedNotifier(userID))
        completionHandler?.onSuccess()
    }

    /**
     * A cancellation reaches the caller but raises no host-listener notice, unlike the other three
     * outcomes.
     */
    override fun onCancelled(requestID: String, userID: String) {
        CoGuestStoreImpl.removeInvitee(store, userID)
        val msg = "Response: inviteToSeat onCancelled with userID=$userID"
        store.logger.log(msg)
        completionHandler?.onSuccess()
    }

    override fun onTimeout(requestID: String, userID: String) {
        CoGuestStoreImpl.removeInvitee(store, userID)
        val msg = "Listener: onHostInvitationNoResponse with userID=$userID, reason=TIMEOUT"
        store.logger.log(msg)
        store.hostListeners.notifyListeners(HostInvitationTimeoutNotifier(userID))
        completionHandler?.onSuccess()
    }

    /**
     * The invitee is not removed here, and requestID and userID may be null; the error code is
     * converted to Int for the handler.
     */
    override fun onError(requestID: String?, userID: String?, error: TUICommonDefine.Error, message: String) {
        val msg = "Response: inviteToSeat onError with code=${error.value}, message=$message"
        store.logger.log(msg)
        completionHandler?.onFailure(error.value.toInt(), message)
    }
}
