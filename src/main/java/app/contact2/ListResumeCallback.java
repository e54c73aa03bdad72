/*
 * Turns a list-returning group-member SDK callback into a coroutine resumption. An error becomes a
 * failed result holding ErrorInfo with the SDK code and description, and success becomes Unit.
 */
package app.contact2;

import com.tencent.imsdk.v2.V2TIMGroupMemberOperationResult;
import java.util.List;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import kotlin.Unit;
import error.ErrorInfo;
import kotlinx.coroutines.CancellableContinuation;

public final class ListResumeCallback implements V2TIMValueCallback<List<V2TIMGroupMemberOperationResult>> {
    public final CancellableContinuation continuation;

    public ListResumeCallback(CancellableContinuation continuation) {
        this.continuation = continuation;
    }

    @Override // com.tencent.imsdk.v2.V2TIMValueCallback
    public final void onError(int code, String desc) {
        CoroutineErrorResumer.resumeWithFailure(new ErrorInfo(code, desc), this.continuation);
    }

    @Override // com.tencent.imsdk.v2.V2TIMValueCallback
    public final void onSuccess(List<V2TIMGroupMemberOperationResult> data) {
        // The result list is ignored, so any successful call, even one with an empty or null list,
        // resumes normally with Unit.
        this.continuation.resumeWith(Unit.INSTANCE);
    }
}
