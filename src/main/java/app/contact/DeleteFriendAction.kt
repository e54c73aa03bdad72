/*
 * Removes the store's user from the friend list and waits for the callback to resume. Only after
 * that does it clear the contact state in the store, broadcast a FriendDeleted event and call
 * onSuccess, so an ErrorInfo leaves the store untouched and sends no event.
 */
package app.contact

import com.tencent.imsdk.v2.V2TIMManager
import error.ErrorInfo
import listeners.ObserverRegistry
import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import kotlinx.coroutines.suspendCancellableCoroutine
import app.contact2.C2CSettingStoreImpl
import app.contact2.FriendListContinuationCallback

class DeleteFriendAction(
    private val store: C2CSettingStoreImpl,
    private val handler: CompletionHandler?
) {
    suspend fun run() {
        try {
            val userId = store.userID
            suspendCancellableCoroutine<Unit> { cont ->
                val list = listOf(userId)
                V2TIMManager.getFriendshipManager().deleteFromFriendList(
                    list,
                    2,
                    FriendListContinuationCallback(cont)
                )
            }
            store.isContact.value = false
            store.remark.value = ""
            // Observers receive the user ID and the conversation ID built by prefixing c2c_ to it,
            // so user alice yields c2c_alice.
            ObserverRegistry.notifyObservers(
                "FriendDeleted",
                mapOf(
                    "userID" to userId,
                    "conversationID" to "c2c_$userId"
                )
            )
            handler?.onSuccess()
        } catch (e: ErrorInfo) {
            handler?.onFailure(e.code, e.message)
        }
    }
}
