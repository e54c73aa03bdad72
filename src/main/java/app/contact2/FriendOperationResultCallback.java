/*
 * Turns the SDK result of a friend operation into a coroutine outcome by checking the first
 * per-item result code, not only whether the call itself succeeded.
 */
package app.contact2;

import com.tencent.imsdk.v2.V2TIMFriendOperationResult;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import error.ErrorInfo;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlinx.coroutines.CancellableContinuation;

public final class FriendOperationResultCallback implements V2TIMValueCallback<List<V2TIMFriendOperationResult>> {

    public final CancellableContinuation continuation;

    public FriendOperationResultCallback(CancellableContinuation continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void onError(int code, String message) {
        CoroutineErrorResumer.resumeWithFailure(new ErrorInfo(code, message), this.continuation);
    }

    @Override
    public final void onSuccess(List<V2TIMFriendOperationResult> data) {
        List results = data;
        // Only the first entry is examined; any later entries are ignored.
        V2TIMFriendOperationResult v2Result = results != null ? (V2TIMFriendOperationResult) CollectionsKt.firstOrNull(results) : null;
        // A missing entry or a nonzero result code fails the coroutine even though the SDK
        // reported success; code 0 resumes with Unit.
        if (v2Result == null || v2Result.getResultCode() != 0) {
            // When no entry exists, both the code and the message given to ErrorInfo are null.
            CoroutineErrorResumer.resumeWithFailure(
                    new ErrorInfo(v2Result != null ? v2Result.getResultCode() : null,
                            v2Result != null ? v2Result.getResultInfo() : null),
                    this.continuation);
        } else {
            this.continuation.resumeWith(Unit.INSTANCE);
        }
    }
}
