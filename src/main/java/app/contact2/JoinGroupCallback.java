/*
 * Relays the outcome of a join-group request to an optional completion handler, with no store
 * update.
 */
package app.contact2;

import com.tencent.imsdk.v2.V2TIMCallback;

import io.trtc.tuikit.atomicxcore.api.CompletionHandler;

public final class JoinGroupCallback implements V2TIMCallback {

    public final CompletionHandler handler;

    public JoinGroupCallback(CompletionHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onError(int code, String message) {
        CompletionHandler handler = this.handler;
        if (handler != null) {
            // A null SDK message becomes a fixed failure text; with a null handler both outcomes
            // do nothing.
            handler.onFailure(code, message != null ? message : "Join group failed");
        }
    }

    @Override
    public final void onSuccess() {
        CompletionHandler handler = this.handler;
        if (handler != null) {
            handler.onSuccess();
        }
    }
}
