/*
 * Bridges a group-member info query to a suspended coroutine, resuming it with failure on SDK
 * errors and with the first member info on success.
 */
package app.contact2;

import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import error.ErrorInfo;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlinx.coroutines.CancellableContinuation;

/**
 * Resumes the coroutine with the first member info from the SDK list.
 */
public final class GroupMemberInfoCallback implements V2TIMValueCallback<List<V2TIMGroupMemberFullInfo>> {

    public final CancellableContinuation continuation;

    public GroupMemberInfoCallback(CancellableContinuation continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void onError(int code, String message) {
        CoroutineErrorResumer.resumeWithFailure(new ErrorInfo(code, message), this.continuation);
    }

    @Override
    public final void onSuccess(List<V2TIMGroupMemberFullInfo> data) {
        List list = data;
        // A null or empty list resumes with null, so the caller gets a missing member as null
        // rather than as an error.
        V2TIMGroupMemberFullInfo result = list != null ? (V2TIMGroupMemberFullInfo) CollectionsKt.firstOrNull(list) : null;
        this.continuation.resumeWith(result);
    }
}
