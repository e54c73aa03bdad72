/*
 * Leaves the group held by the store, tells registered observers the group is gone, then reports
 * the outcome to an optional callback.
 */
package app.contact

import error.ErrorInfo
import listeners.ObserverRegistry
import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import app.contact2.GroupStoreImpl

class QuitGroupAction(
    private val repository: GroupStoreImpl,
    private val callback: CompletionHandler?,
) {
    suspend fun invoke() {
        try {
            repository.quitGroupInternal()
            // This runs only when quitGroupInternal returns normally, so a failed quit never
            // broadcasts GroupDeleted.
            ObserverRegistry.notifyObservers(
                "GroupDeleted",
                mapOf("groupID" to repository.groupId),
            )
            callback?.onSuccess()
        } catch (e: ErrorInfo) {
            callback?.onFailure(e.code, e.message)
        }
    }
}
