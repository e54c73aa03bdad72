package app.contact2;

import com.tencent.imsdk.v2.V2TIMGroupMemberOperationResult;
import java.util.List;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import kotlin.Unit;
import error.ErrorInfo;
import kotlinx.coroutines.CancellableContinuation;

public final class ListContinuationCallback implements V2TIMValueCallback<List<V2TIMGroupMemberOperationResult>> {
    public final CancellableContinuation continuation;

    public ListContinuationCallback(CancellableContinuation continuation) {
        this.continuation = continuation;
    }

    @Override // com.tencent.imsdk.v2.V2TIMValueCallback
    public final void onError(int i, String str) {
        CancellableContinuation continuation = this.continuation;
        CoroutineErrorResumer.resumeWithFailure(new ErrorInfo(i, str), continuation);
    }

    @Override // com.tencent.imsdk.v2.V2TIMValueCallback
    public final void onSuccess(List<V2TIMGroupMemberOperationResult> obj) {
        CancellableContinuation continuation = this.continuation;
        continuation.resumeWith(Unit.INSTANCE);
    }
}
