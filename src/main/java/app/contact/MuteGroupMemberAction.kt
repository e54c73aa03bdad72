/*
 * Mutes one group member for the given duration through the store, then reports success, or the
 * caught ErrorInfo's code and message, to an optional callback.
 */
package app.contact

import error.ErrorInfo
import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import app.contact2.GroupStoreImpl

class MuteGroupMemberAction(
    private val repository: GroupStoreImpl,
    private val userId: String,
    private val duration: Long,
    private val callback: CompletionHandler?,
) {
    suspend fun invoke() {
        try {
            repository.setGroupMemberMuteTimeInternal(userId, duration)
            callback?.onSuccess()
        } catch (e: ErrorInfo) {
            callback?.onFailure(e.code, e.message)
        }
    }
}
