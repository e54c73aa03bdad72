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
            repository.muteAllMembersInternal(flag)
            // Mirrors the muteAllMembersInternal flag locally only on success; an ErrorInfo leaves
            // the flow unchanged.
            repository.flagFlowH.value = flag
            callback?.onSuccess()
        } catch (e: ErrorInfo) {
            callback?.onFailure(e.code, e.message)
        }
    }
}
