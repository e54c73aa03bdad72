/*
 * Transfers group ownership to newOwnerId through the store, then reports either success or the
 * ErrorInfo code and message to the optional handler.
 */
package app.contact

import app.contact2.GroupStoreImpl
import error.ErrorInfo
import io.trtc.tuikit.atomicxcore.api.CompletionHandler

internal class ChangeGroupOwnerAction(private val store: GroupStoreImpl, private val newOwnerId: String, private val handler: CompletionHandler?) {

    suspend fun execute() {
        try {
            store.changeGroupOwnerInternal(newOwnerId)
            handler?.onSuccess()
        } catch (e: ErrorInfo) {
            handler?.onFailure(e.code, e.message)
        }
    }
}
