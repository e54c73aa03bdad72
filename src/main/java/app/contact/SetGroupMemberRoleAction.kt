package app.contact

import error.ErrorInfo
import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.api.contact.GroupMemberRole
import app.contact2.GroupStoreImpl

class SetGroupMemberRoleAction(
    private val repository: GroupStoreImpl,
    private val memberId: String,
    private val role: GroupMemberRole,
    private val callback: CompletionHandler?,
) {
    suspend fun invoke() {
        try {
            // No local flow is updated here; only the callback reports the outcome of
            // setGroupMemberRoleInternal.
            repository.setGroupMemberRoleInternal(memberId, role)
            callback?.onSuccess()
        } catch (e: ErrorInfo) {
            callback?.onFailure(e.code, e.message)
        }
    }
}
