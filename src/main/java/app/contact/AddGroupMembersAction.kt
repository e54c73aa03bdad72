/*
 * Adds the given users to the store's group, reports the outcome to the optional handler, then
 * refreshes the group info.
 */
package app.contact

import app.contact2.GroupStoreImpl
import error.ErrorInfo
import io.trtc.tuikit.atomicxcore.api.CompletionHandler

internal class AddGroupMembersAction(private val store: GroupStoreImpl, private val userIds: List<String>, private val handler: CompletionHandler?) {

    suspend fun execute() {
        try {
            store.addGroupMemberInternal(userIds)
            handler?.onSuccess()
            // The refresh runs only after the add succeeds, and only after the handler has already
            // been told of that success.
            store.fetchGroupInfo(null)
        } catch (e: ErrorInfo) {
            handler?.onFailure(e.code, e.message)
        }
    }
}
