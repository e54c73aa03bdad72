/*
 * Removes the store's peer user from the blacklist, clears the local isInBlacklist flag on success
 * and reports the result to an optional callback.
 */
package app.contact

import com.tencent.imsdk.v2.V2TIMManager
import error.ErrorInfo
import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import kotlinx.coroutines.suspendCancellableCoroutine
import app.contact2.C2CSettingStoreImpl
import app.contact2.FriendOperationResultCallback

class RemoveFromBlackListAction(
    private val repository: C2CSettingStoreImpl,
    private val callback: CompletionHandler?,
) {
    suspend fun invoke() {
        try {
            // Suspends until FriendOperationResultCallback resumes the continuation. Only
            // ErrorInfo is caught below, so cancellation or any other exception propagates to the
            // caller without reaching the callback.
            suspendCancellableCoroutine<Unit> { continuation ->
                V2TIMManager.getFriendshipManager().deleteFromBlackList(
                    listOf(repository.userID),
                    FriendOperationResultCallback(continuation),
                )
            }
            repository.isInBlacklist.value = false
            callback?.onSuccess()
        } catch (e: ErrorInfo) {
            callback?.onFailure(e.code, e.message)
        }
    }
}
