/*
 * Dismisses the store's group, broadcasts a GroupDeleted event carrying its groupID, then reports
 * the outcome to the optional handler.
 */
package app.contact

import app.contact2.GroupStoreImpl
import listeners.ObserverRegistry
import error.ErrorInfo
import io.trtc.tuikit.atomicxcore.api.CompletionHandler

internal class DeleteGroupAction(private val store: GroupStoreImpl, private val handler: CompletionHandler?) {

    suspend fun execute() {
        try {
            store.dismissGroupInternal()
            // Observers hear of the deletion before the handler does, and only if the dismissal
            // did not throw.
            ObserverRegistry.notifyObservers("GroupDeleted", mapOf("groupID" to store.groupId))
            handler?.onSuccess()
        } catch (e: ErrorInfo) {
            handler?.onFailure(e.code, e.message)
        }
    }
}
