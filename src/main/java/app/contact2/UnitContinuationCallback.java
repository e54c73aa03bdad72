/*
 * Adapts an SDK call that returns no value to a suspended coroutine: errors resume it with failure
 * through CoroutineErrorResumer, and success resumes it with Unit.
 */
package app.contact2;

import com.tencent.imsdk.v2.V2TIMCallback;

import error.ErrorInfo;

import kotlin.Unit;
import kotlinx.coroutines.CancellableContinuation;

public final class UnitContinuationCallback implements V2TIMCallback {

    public final CancellableContinuation continuation;

    public UnitContinuationCallback(CancellableContinuation continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void onError(int code, String message) {
        // The SDK code and message are wrapped unchanged in ErrorInfo.
        CoroutineErrorResumer.resumeWithFailure(new ErrorInfo(code, message), this.continuation);
    }

    @Override
    public final void onSuccess() {
        this.continuation.resumeWith(Unit.INSTANCE);
    }
}
