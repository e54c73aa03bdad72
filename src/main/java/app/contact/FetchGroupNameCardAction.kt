/*
 * Looks up the logged-in user's own member record in the store's group and copies its name card
 * into selfNameCardFlow. The outcome goes to the optional handler.
 */
package app.contact

import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo
import com.tencent.imsdk.v2.V2TIMManager
import error.ErrorInfo
import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import kotlinx.coroutines.suspendCancellableCoroutine
import app.contact2.GroupMemberInfoCallback
import app.contact2.GroupStoreImpl

class FetchGroupNameCardAction(
    private val viewModel: GroupStoreImpl,
    private val handler: CompletionHandler?
) {
    suspend fun run() {
        try {
            val uid = viewModel.getLoginUserId()
            val info = suspendCancellableCoroutine<V2TIMGroupMemberFullInfo?> { cont ->
                val list = listOf(uid)
                // Only the current user's ID is requested, so the suspension yields at most that
                // one member's info.
                V2TIMManager.getGroupManager().getGroupMembersInfo(viewModel.groupId, list, GroupMemberInfoCallback(cont))
            }
            // A null result leaves selfNameCardFlow unchanged but still reports success.
            if (info != null) {
                viewModel.selfNameCardFlow.value = info.nameCard
            }
            handler?.onSuccess()
        } catch (e: ErrorInfo) {
            // On an ErrorInfo, selfNameCardFlow keeps the value it had before this call.
            handler?.onFailure(e.code, e.message)
        }
    }
}
