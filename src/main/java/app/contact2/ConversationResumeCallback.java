/*
 * Resumes a suspended coroutine with the conversation the SDK returns. On error it resumes with a
 * failed result wrapping the code and description in ErrorInfo.
 */
package app.contact2;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import error.ErrorInfo;
import kotlinx.coroutines.CancellableContinuation;

public final class ConversationResumeCallback implements V2TIMValueCallback<V2TIMConversation> {
    public final CancellableContinuation continuation;

    public ConversationResumeCallback(CancellableContinuation continuation) {
        this.continuation = continuation;
    }

    @Override // com.tencent.imsdk.v2.V2TIMValueCallback
    public final void onError(int code, String desc) {
        CoroutineErrorResumer.resumeWithFailure(new ErrorInfo(code, desc), this.continuation);
    }

    @Override // com.tencent.imsdk.v2.V2TIMValueCallback
    public final void onSuccess(V2TIMConversation conversation) {
        // The conversation is passed on as delivered, with no null check, so the waiting coroutine
        // receives whatever the SDK supplied.
        this.continuation.resumeWith(conversation);
    }
}
