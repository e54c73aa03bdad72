/*
 * Adapts the IM SDK's add-friend result callback to a CompletionHandler. A transport error or a
 * non-zero result code becomes onFailure, and a zero code becomes onSuccess. When the handler is
 * null, every outcome is dropped.
 */
package app.contact2;

import com.tencent.imsdk.v2.V2TIMFriendOperationResult;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import io.trtc.tuikit.atomicxcore.api.CompletionHandler;

public final class AddFriendCallback implements V2TIMValueCallback<V2TIMFriendOperationResult> {
    public final CompletionHandler callback;

    public AddFriendCallback(CompletionHandler completionHandler) {
        this.callback = completionHandler;
    }

    @Override // com.tencent.imsdk.v2.V2TIMValueCallback
    public final void onError(int code, String desc) {
        CompletionHandler completionHandler = this.callback;
        // With no handler nobody is waiting, so the error is discarded. A null description is
        // swapped for a default so the handler gets text.
        if (completionHandler != null) {
            if (desc == null) {
                desc = "Add friend failed";
            }
            completionHandler.onFailure(code, desc);
        }
    }

    @Override // com.tencent.imsdk.v2.V2TIMValueCallback
    public final void onSuccess(V2TIMFriendOperationResult result) {
        // A null result reads as code 0 and is reported as success. A result with code 5 skips
        // this branch and ends in onFailure(5, info).
        int resultCode = result != null ? result.getResultCode() : 0;
        if (resultCode == 0) {
            CompletionHandler completionHandler = this.callback;
            if (completionHandler != null) {
                completionHandler.onSuccess();
                return;
            }
            return;
        }
        CompletionHandler completionHandler2 = this.callback;
        if (completionHandler2 != null) {
            String resultInfo = result != null ? result.getResultInfo() : null;
            if (resultInfo == null) {
                resultInfo = "Add friend failed";
            }
            completionHandler2.onFailure(resultCode, resultInfo);
        }
    }
}
