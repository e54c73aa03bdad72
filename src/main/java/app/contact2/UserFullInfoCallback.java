/*
 * Bridges a user full-info query to a suspended coroutine, resuming it with failure through
 * CoroutineErrorResumer on SDK errors and with the first profile on success.
 */
package app.contact2;

import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import error.ErrorInfo;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlinx.coroutines.CancellableContinuation;

public final class UserFullInfoCallback implements V2TIMValueCallback<List<V2TIMUserFullInfo>> {

    public final CancellableContinuation continuation;

    public UserFullInfoCallback(CancellableContinuation continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void onError(int code, String message) {
        CoroutineErrorResumer.resumeWithFailure(new ErrorInfo(code, message), this.continuation);
    }

    @Override
    public final void onSuccess(List<V2TIMUserFullInfo> data) {
        List list = data;
        // A null or empty list resumes with null instead of failing.
        V2TIMUserFullInfo result = list != null ? (V2TIMUserFullInfo) CollectionsKt.firstOrNull(list) : null;
        this.continuation.resumeWith(result);
    }
}
