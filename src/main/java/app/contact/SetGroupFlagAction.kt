package app.contact

import error.ErrorInfo
import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import app.contact2.GroupStoreImpl

class SetGroupFlagAction(
    private val repository: GroupStoreImpl,
    private val flag: Boolean,
    private val callback: CompletionHandler?,
) {
    suspend fun invoke() {
        try {
            repository.setAllMuteInternal(flag)
            // Mirrors the setAllMuteInternal flag locally only on success; an ErrorInfo leaves
            // the flow unchanged.
            repository.muteAllMembersFlow.value = flag
            callback?.onSuccess()
        } catch (e: ErrorInfo) {
            callback?.onFailure(e.code, e.message)
        }
    }
}
