package app.contact2;

import com.tencent.imsdk.v2.V2TIMFriendInfoResult;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import error.ErrorInfo;

import java.util.List;

import kotlin.Result;
import kotlin.collections.CollectionsKt;

/**
 * Resumes the coroutine with the friend info result from the SDK list.
 */
public final class FriendInfoResultCallback implements V2TIMValueCallback {

    public final kotlinx.coroutines.p_2 continuation;

    public FriendInfoResultCallback(kotlinx.coroutines.p_2 continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void onError(int code, String message) {
        kotlinx.coroutines.p_2 cont = this.continuation;
        Result.Companion companion = Result.Companion;
        CoroutineErrorResumer.resumeWithFailure(new ErrorInfo(code, message), cont);
    }

    @Override
    public final void onSuccess(Object data) {
        List friends = (List) data;
        // The result code is not checked here, and a null list resumes with null, so callers must
        // inspect both.
        V2TIMFriendInfoResult result = friends != null ? (V2TIMFriendInfoResult) CollectionsKt.G2(friends) : null;
        kotlinx.coroutines.p_2 cont = this.continuation;
        Result.Companion companion = Result.Companion;
        cont.resumeWith(Result.constructor_impl(result));
    }
}
