/*
 * Removes the given user IDs from the store's group as GroupMember values, reports the result to
 * the optional handler, then refreshes group info; an ErrorInfo from either store call goes to
 * onFailure.
 */
package app.contact

import app.contact2.GroupStoreImpl
import io.trtc.tuikit.atomicxcore.api.contact.GroupMember
import error.ErrorInfo
import io.trtc.tuikit.atomicxcore.api.CompletionHandler

internal class RemoveGroupMembersAction(private val store: GroupStoreImpl, private val userIds: List<String>, private val handler: CompletionHandler?) {

    suspend fun execute() {
        try {
            store.removeGroupMemberInternal(userIds.map { GroupMember(it) })
            handler?.onSuccess()
            // This refresh follows onSuccess, so an ErrorInfo from it also reaches onFailure.
            store.fetchGroupInfo(null)
        } catch (e: ErrorInfo) {
            handler?.onFailure(e.code, e.message)
        }
    }
}
