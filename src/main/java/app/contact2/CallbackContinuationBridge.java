/*
 * Bridges a no-value SDK callback to a suspended coroutine. An error resumes the continuation with
 * a failed result carrying ErrorInfo built from the SDK code and description, and success resumes
 * it with Unit.
 */
package app.contact2;

import com.tencent.imsdk.v2.V2TIMCallback;

import kotlin.Unit;
import error.ErrorInfo;
import kotlinx.coroutines.CancellableContinuation;

public final class CallbackContinuationBridge implements V2TIMCallback {
    public final CancellableContinuation continuation;

    public CallbackContinuationBridge(CancellableContinuation continuation) {
        this.continuation = continuation;
    }

    @Override // com.tencent.imsdk.v2.V2TIMCallback
    public final void onError(int code, String desc) {
        CoroutineErrorResumer.resumeWithFailure(new ErrorInfo(code, desc), this.continuation);
    }

    @Override // com.tencent.imsdk.v2.V2TIMCallback
    public final void onSuccess() {
        this.continuation.resumeWith(Unit.INSTANCE);
    }
}
