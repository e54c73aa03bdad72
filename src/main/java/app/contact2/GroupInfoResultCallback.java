/*
 * Bridges a group-info query to a suspended coroutine, resuming it with the first result's group
 * info or with failure through CoroutineErrorResumer.
 */
package app.contact2;

import com.tencent.imsdk.v2.V2TIMGroupInfoResult;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import error.ErrorInfo;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlinx.coroutines.CancellableContinuation;

public final class GroupInfoResultCallback implements V2TIMValueCallback<List<V2TIMGroupInfoResult>> {

    public final CancellableContinuation continuation;

    public GroupInfoResultCallback(CancellableContinuation continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void onError(int code, String message) {
        CoroutineErrorResumer.resumeWithFailure(new ErrorInfo(code, message), this.continuation);
    }

    @Override
    public final void onSuccess(List<V2TIMGroupInfoResult> data) {
        List results = data;
        V2TIMGroupInfoResult v2Result = results != null ? (V2TIMGroupInfoResult) CollectionsKt.firstOrNull(results) : null;
        // A null or empty list, or a nonzero result code, fails the coroutine although the SDK
        // call succeeded; with no entry, ErrorInfo gets a null code and message.
        if (v2Result == null || v2Result.getResultCode() != 0) {
            CoroutineErrorResumer.resumeWithFailure(
                    new ErrorInfo(v2Result != null ? v2Result.getResultCode() : null,
                            v2Result != null ? v2Result.getResultMessage() : null),
                    this.continuation);
        } else {
            // The group info may still be null on a zero code and is passed through as it is.
            this.continuation.resumeWith(v2Result.getGroupInfo());
        }
    }
}
