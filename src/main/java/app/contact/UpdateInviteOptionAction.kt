/*
 * Applies option through setJoinApproveOptionInternal and stores it in inviteOptionFlow only when
 * that call returns. A thrown ErrorInfo leaves the flow as it was and reaches the optional
 * callback as a code and message.
 */
package app.contact

import error.ErrorInfo
import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.api.contact.GroupJoinOption
import app.contact2.GroupStoreImpl

class UpdateInviteOptionAction(
    private val repository: GroupStoreImpl,
    private val option: GroupJoinOption,
    private val callback: CompletionHandler?,
) {
    suspend fun invoke() {
        try {
            repository.setJoinApproveOptionInternal(option)
            repository.inviteOptionFlow.value = option
            callback?.onSuccess()
        } catch (e: ErrorInfo) {
            callback?.onFailure(e.code, e.message)
        }
    }
}
