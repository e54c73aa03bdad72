/*
 * Resumes a suspended coroutine after a friend operation that returns a list of per-user results,
 * judging the whole call by the first result alone.
 */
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
    public final void onSuccess(List<V2TIMFriendOperationResult> data) {
        List list = data;
        // A null or empty list gives no first result and fails with a null code and message. A
        // first result with code 0 means success, while another code, say 7, fails with 7 and its
        // result info. Entries after the first are never examined.
        V2TIMFriendOperationResult v2Result = list != null ? (V2TIMFriendOperationResult) CollectionsKt.firstOrNull(list) : null;
        if (v2Result == null || v2Result.getResultCode() != 0) {
            CoroutineErrorResumer.resumeWithFailure(new ErrorInfo(v2Result != null ? Integer.valueOf(v2Result.getResultCode()) : null, v2Result != null ? v2Result.getResultInfo() : null), this.continuation);
            return;
        }
        this.continuation.resumeWith(Unit.INSTANCE);
    }
}
