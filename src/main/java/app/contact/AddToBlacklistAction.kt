/*
 * Adds the store's user to the friendship blacklist and waits for the callback. It then marks
 * isInBlacklist and reports to the optional handler, or passes an ErrorInfo from the call to
 * onFailure.
 */
package app.contact

import com.tencent.imsdk.v2.V2TIMManager
import error.ErrorInfo
import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import kotlinx.coroutines.suspendCancellableCoroutine
import app.contact2.C2CSettingStoreImpl
import app.contact2.FriendOperationResumeCallback

class AddToBlacklistAction(
    private val store: C2CSettingStoreImpl,
    private val handler: CompletionHandler?
) {
    suspend fun run() {
        try {
            val userId = store.userID
            // Suspends until the friendship callback resumes. isInBlacklist is set and onSuccess runs
            // only if no ErrorInfo is thrown.
            suspendCancellableCoroutine<Unit> { cont ->
                val list = listOf(userId)
                V2TIMManager.getFriendshipManager().addToBlackList(list, FriendOperationResumeCallback(cont))
            }
            store.isInBlacklist.value = true
            handler?.onSuccess()
        } catch (e: ErrorInfo) {
            // Only ErrorInfo is caught, so any other exception, including coroutine cancellation,
            // propagates out of run and the handler is not called.
            handler?.onFailure(e.code, e.message)
        }
    }
}
