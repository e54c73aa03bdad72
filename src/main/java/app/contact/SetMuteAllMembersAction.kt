package app.contact

import error.ErrorInfo
import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import app.contact2.GroupStoreImpl

class SetMuteAllMembersAction(
    private val repository: GroupStoreImpl,
    private val mute: Boolean,
    private val callback: CompletionHandler?,
) {
    suspend fun invoke() {
        try {
            repository.setAllMuteInternal(mute)
            // Mirrors the setAllMuteInternal flag locally only on success; an ErrorInfo leaves
            // the flow unchanged.
            repository.muteAllMembersFlow.value = mute
            callback?.onSuccess()
        } catch (e: ErrorInfo) {
            callback?.onFailure(e.code, e.message)
        }
    }
}
