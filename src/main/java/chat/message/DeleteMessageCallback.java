/*
 * Receives the result of a message deletion from the Tencent IM SDK. On success it broadcasts an
 * "onMessageDeleted" event carrying the message ID through ObserverRegistry. It then passes the
 * success or failure to an optional completion handler.
 */
package chat.message;

import com.tencent.imsdk.v2.V2TIMCallback;

import listeners.ObserverRegistry;

import io.trtc.tuikit.atomicxcore.api.CompletionHandler;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class DeleteMessageCallback implements V2TIMCallback {
    public final String messageId;
    public final CompletionHandler handler;

    public DeleteMessageCallback(String messageId, CompletionHandler handler) {
        this.messageId = messageId;
        this.handler = handler;
    }

    @Override
    public void onError(int code, String desc) {
        if (handler != null) {
            // A null description becomes an empty string, so the handler never receives null.
            handler.onFailure(code, desc != null ? desc : "");
        }
    }

    @Override
    public void onSuccess() {
        // Observers are notified before the handler runs, so they see the deletion before the
        // caller's continuation does.
        ObserverRegistry.notifyObservers("onMessageDeleted", MapsKt.mapOf(TuplesKt.to("messageID", messageId)));
        if (handler != null) {
            handler.onSuccess();
        }
    }
}
