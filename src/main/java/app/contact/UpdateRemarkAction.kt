package app.contact

import error.ErrorInfo
import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import app.contact2.C2CSettingStoreImpl

class UpdateRemarkAction(
    private val repository: C2CSettingStoreImpl,
    private val value: String,
    private val callback: CompletionHandler?,
) {
    suspend fun invoke() {
        try {
            repository.setRemarkSuspend(repository.userID, value)
            // Only after setRemarkSuspend succeeds for repository.userID is the remark flow
            // overwritten with the same value.
            repository.remark.value = value
            callback?.onSuccess()
        } catch (e: ErrorInfo) {
            callback?.onFailure(e.code, e.message)
        }
    }
}
