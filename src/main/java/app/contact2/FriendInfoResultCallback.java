/*
 * Bridges a friend-info SDK lookup to a suspended coroutine: errors resume it with failure through
 * CoroutineErrorResumer, and success resumes it with the first result.
 */
package app.contact2;

import com.tencent.imsdk.v2.V2TIMFriendInfoResult;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import error.ErrorInfo;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlinx.coroutines.CancellableContinuation;

public final class FriendInfoResultCallback implements V2TIMValueCallback<List<V2TIMFriendInfoResult>> {

    public final CancellableContinuation continuation;

    public FriendInfoResultCallback(CancellableContinuation continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void onError(int code, String message) {
        CoroutineErrorResumer.resumeWithFailure(new ErrorInfo(code, message), this.continuation);
    }

    @Override
    public final void onSuccess(List<V2TIMFriendInfoResult> data) {
        List friends = data;
        // An empty or null list resumes the coroutine with null rather than failing it.
        V2TIMFriendInfoResult result = friends != null ? (V2TIMFriendInfoResult) CollectionsKt.firstOrNull(friends) : null;
        this.continuation.resumeWith(result);
    }
}
