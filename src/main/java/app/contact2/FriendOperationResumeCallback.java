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
    public final void onError(int code, String desc) {
        CoroutineErrorResumer.resumeWithFailure(new ErrorInfo(code, desc), this.continuation);
    }

    @Override // com.tencent.imsdk.v2.V2TIMValueCallback
    public final void onSuccess(List<V2TIMFriendOperationResult> obj) {
        List list = obj;
        V2TIMFriendOperationResult v2TIMFriendOperationResult = list != null ? (V2TIMFriendOperationResult) CollectionsKt.firstOrNull(list) : null;
        if (v2TIMFriendOperationResult == null || v2TIMFriendOperationResult.getResultCode() != 0) {
            CoroutineErrorResumer.resumeWithFailure(new ErrorInfo(v2TIMFriendOperationResult != null ? Integer.valueOf(v2TIMFriendOperationResult.getResultCode()) : null, v2TIMFriendOperationResult != null ? v2TIMFriendOperationResult.getResultInfo() : null), this.continuation);
            return;
        }
        this.continuation.resumeWith(Unit.INSTANCE);
    }
}
