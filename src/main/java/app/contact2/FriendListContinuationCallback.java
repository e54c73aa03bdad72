/*
 * Resumes a suspended coroutine when a friend-list operation completes: SDK errors resume it with
 * failure, and success resumes it with Unit.
 */
package app.contact2;

import com.tencent.imsdk.v2.V2TIMFriendOperationResult;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import error.ErrorInfo;

import java.util.List;

import kotlin.Unit;
import kotlinx.coroutines.CancellableContinuation;

public final class FriendListContinuationCallback implements V2TIMValueCallback<List<V2TIMFriendOperationResult>> {

    public final CancellableContinuation continuation;

    public FriendListContinuationCallback(CancellableContinuation continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void onError(int code, String message) {
        CoroutineErrorResumer.resumeWithFailure(new ErrorInfo(code, message), this.continuation);
    }

    @Override
    public final void onSuccess(List<V2TIMFriendOperationResult> data) {
        // The result list is not read, so only an SDK-level error fails the coroutine here.
        this.continuation.resumeWith(Unit.INSTANCE);
    }
}
