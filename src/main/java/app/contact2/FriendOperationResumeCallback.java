package app.contact2;

import com.tencent.imsdk.v2.V2TIMFriendOperationResult;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.List;

import kotlin.Unit;
import error.ErrorInfo;
import kotlinx.coroutines.CancellableContinuation;
import kotlin.collections.CollectionsKt;

public final class FriendOperationResumeCallback implements V2TIMValueCallback<List<V2TIMFriendOperationResult>> {
    public final CancellableContinuation continuation;

    public FriendOperationResumeCallback(CancellableContinuation continuation) {
        this.continuation = continuation;
    }

    @Override // com.tencent.imsdk.v2.V2TIMValueCallback
    public final void onError(int i, String str) {
        CancellableContinuation continuation = this.continuation;
        CoroutineErrorResumer.resumeWithFailure(new ErrorInfo(i, str), continuation);
    }

    @Override // com.tencent.imsdk.v2.V2TIMValueCallback
    public final void onSuccess(List<V2TIMFriendOperationResult> obj) {
        List list = (List) obj;
        V2TIMFriendOperationResult v2TIMFriendOperationResult = list != null ? (V2TIMFriendOperationResult) CollectionsKt.firstOrNull(list) : null;
        if (v2TIMFriendOperationResult == null || v2TIMFriendOperationResult.getResultCode() != 0) {
            CancellableContinuation continuation = this.continuation;
            CoroutineErrorResumer.resumeWithFailure(new ErrorInfo(v2TIMFriendOperationResult != null ? Integer.valueOf(v2TIMFriendOperationResult.getResultCode()) : null, v2TIMFriendOperationResult != null ? v2TIMFriendOperationResult.getResultInfo() : null), continuation);
            return;
        }
        CancellableContinuation continuation2 = this.continuation;
        continuation2.resumeWith(Unit.INSTANCE);
    }
}
