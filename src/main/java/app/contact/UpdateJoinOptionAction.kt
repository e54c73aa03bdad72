/*
 * Sets the group's join option through the store and, once that call returns, copies it into
 * joinOptionFlow. An ErrorInfo leaves the flow unchanged and goes to the optional callback.
 */
package app.contact

import error.ErrorInfo
import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.api.contact.GroupJoinOption
import app.contact2.GroupStoreImpl

class UpdateJoinOptionAction(
    private val repository: GroupStoreImpl,
    private val option: GroupJoinOption,
    private val callback: CompletionHandler?,
) {
    suspend fun invoke() {
        try {
            repository.setJoinOptionInternal(option)
            repository.joinOptionFlow.value = option
            callback?.onSuccess()
        } catch (e: ErrorInfo) {
            callback?.onFailure(e.code, e.message)
        }
    }
}
