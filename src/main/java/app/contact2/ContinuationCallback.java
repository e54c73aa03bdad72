package app.contact2;

import com.tencent.imsdk.v2.V2TIMCallback;

import kotlin.Unit;
import error.ErrorInfo;
import kotlinx.coroutines.CancellableContinuation;

public final class ContinuationCallback implements V2TIMCallback {
    public final CancellableContinuation continuation;

    public ContinuationCallback(CancellableContinuation continuation) {
        this.continuation = continuation;
    }

    @Override // com.tencent.imsdk.v2.V2TIMCallback
    public final void onError(int i, String str) {
        CancellableContinuation continuation = this.continuation;
        CoroutineErrorResumer.resumeWithFailure(new ErrorInfo(i, str), continuation);
    }

    @Override // com.tencent.imsdk.v2.V2TIMCallback
    public final void onSuccess() {
        CancellableContinuation continuation = this.continuation;
        continuation.resumeWith(Unit.INSTANCE);
    }
}
