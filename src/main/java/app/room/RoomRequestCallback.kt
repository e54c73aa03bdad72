/*
 * Receives the outcome of one device request sent to a user and keeps the store's requestStore and
 * listeners in step with it. For an accept, reject or timeout, the pending request for deviceType
 * and the answering userID is looked up. Only when one is found is it removed and a matching
 * notifier sent. In all three cases the handler reports success. A cancel removes the entry with
 * no notifier. An error removes the entry for the userId given at construction, then reports
 * failure.
 */
package app.room

import app.room.event.DeviceInvitationAcceptedNotifier
import app.room.event.DeviceInvitationDeclinedNotifier
import app.room.event.DeviceInvitationTimeoutNotifier
import com.tencent.cloud.tuikit.engine.common.TUICommonDefine
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine
import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.api.device.DeviceType

internal class RoomRequestCallback(
    private val store: RoomParticipantStoreImpl,
    private val deviceType: DeviceType,
    private val handler: CompletionHandler?,
    private val userId: String,
) : TUIRoomDefine.RequestCallback {

    override fun onAccepted(requestID: String, userID: String) {
        // Looked up before removal because the notifier needs the request object; if nothing is
        // pending, no notifier is sent.
        val request = store.requestStore.getRequest(deviceType, userID)
        if (request != null) {
            store.requestStore.removeInvitation(deviceType, userID)
            store.listenerManager.notifyListeners(
                DeviceInvitationAcceptedNotifier(request, store)
            )
        }
        handler?.onSuccess()
    }

    override fun onCancelled(requestID: String, userID: String) {
        store.requestStore.removeInvitation(deviceType, userID)
        handler?.onSuccess()
    }

    override fun onError(requestID: String?, userID: String?, error: TUICommonDefine.Error, message: String) {
        // The constructor's userId is used because the engine's requestID and userID are nullable
        // on error.
        store.requestStore.removeInvitation(deviceType, userId)
        handler?.onFailure(error.value, message)
    }

    override fun onRejected(requestID: String, userID: String, message: String) {
        val request = store.requestStore.getRequest(deviceType, userID)
        if (request != null) {
            store.requestStore.removeInvitation(deviceType, userID)
            store.listenerManager.notifyListeners(
                DeviceInvitationDeclinedNotifier(request, store)
            )
        }
        // The handler is told success on rejection too; the decline reaches listeners only through
        // the notifier.
        handler?.onSuccess()
    }

    override fun onTimeout(requestID: String, userID: String) {
        val request = store.requestStore.getRequest(deviceType, userID)
        if (request != null) {
            store.requestStore.removeInvitation(deviceType, userID)
            store.listenerManager.notifyListeners(
                DeviceInvitationTimeoutNotifier(request, store)
            )
        }
        // A timeout also completes the handler with success; listeners learn of it through
        // DeviceInvitationTimeoutNotifier when the request was still pending.
        handler?.onSuccess()
    }
}
