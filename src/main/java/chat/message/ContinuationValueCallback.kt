/*
 * Adapts an IM SDK value callback to a suspended coroutine. A fetched message list resumes the
 * continuation directly, while an error code and description are wrapped in ErrorInfo and passed
 * with the continuation to CoroutineErrorResumer.
 */
package chat.message

import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMValueCallback
import error.ErrorInfo
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import app.contact2.CoroutineErrorResumer

class ContinuationValueCallback(
    private val continuation: CancellableContinuation<List<V2TIMMessage>>
) : V2TIMValueCallback<List<V2TIMMessage>> {
    override fun onSuccess(value: List<V2TIMMessage>) {
        continuation.resume(value)
    }

    override fun onError(code: Int, desc: String?) {
        CoroutineErrorResumer.resumeWithFailure(ErrorInfo(code, desc), continuation)
    }
}
