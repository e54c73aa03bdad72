/*
 * Fetches the next page of group members from the cursor and role filter left by the previous load
 * and merges it into the published list.
 */
package app.contact

import error.ErrorInfo
import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.api.contact.GroupMemberRole
import app.contact2.GroupStoreImpl

class LoadMoreGroupMembersAction(
    private val viewModel: GroupStoreImpl,
    private val handler: CompletionHandler?
) {
    suspend fun run() {
        try {
            // A cursor of zero or less means there is no further page, so nothing is fetched and
            // the handler gets code 6017.
            if (viewModel.groupSeq <= 0) {
                handler?.onFailure(6017, "No more group members")
                return
            }
            val more = viewModel.fetchMemberListInternal(viewModel.memberRoleFilter, viewModel.groupSeq).first
            // Existing entries come first, so distinctBy keeps them over repeats: [a, b] plus [b,
            // c] gives [a, b, c] and a count of 3.
            val unique = (viewModel.memberListFlow.value + more).distinctBy { it.userID }
            viewModel.memberListFlow.value = unique
            viewModel.groupOwnerFlow.value = unique.find { it.role == GroupMemberRole.OWNER }
            viewModel.countFlow.value = unique.size
            viewModel.canFetchMoreFlow.value = viewModel.groupSeq > 0
            handler?.onSuccess()
        } catch (e: ErrorInfo) {
            handler?.onFailure(e.code, e.message)
        }
    }
}
