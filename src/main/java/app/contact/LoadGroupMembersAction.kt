/*
 * Loads the first page of group members for one role filter, removes duplicates by userID and
 * publishes the list, its owner, its size and whether another page exists. The filter and cursor
 * left on the store are where LoadMoreGroupMembersAction continues.
 */
package app.contact

import error.ErrorInfo
import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.api.contact.GroupMemberRole
import app.contact2.GroupStoreImpl

class LoadGroupMembersAction(
    private val viewModel: GroupStoreImpl,
    private val role: GroupMemberRole,
    private val handler: CompletionHandler?
) {
    suspend fun run() {
        try {
            // Reset before fetching so a cursor left by an earlier load cannot make canFetchMoreFlow true
            // or let LoadMore continue from it.
            viewModel.groupSeq = 0
            viewModel.memberRoleFilter = role
            val members = viewModel.fetchMemberListInternal(role, 0).first
            val unique = members.distinctBy { it.userID }
            viewModel.memberListFlow.value = unique
            // The owner is null when no owner appears in this page, and countFlow counts only the
            // loaded members, not the whole group.
            viewModel.groupOwnerFlow.value = unique.find { it.role == GroupMemberRole.OWNER }
            viewModel.countFlow.value = unique.size
            viewModel.canFetchMoreFlow.value = viewModel.groupSeq > 0
            handler?.onSuccess()
        } catch (e: ErrorInfo) {
            handler?.onFailure(e.code, e.message)
        }
    }
}
