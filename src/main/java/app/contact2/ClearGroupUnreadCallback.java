/*
 * Completes a request to clear the group-application unread count. On success it zeroes the
 * store's count, broadcasts a cleared event through ObserverRegistry, then calls the optional
 * handler. On error it only forwards the code and a description, defaulted when null.
 */
package app.contact2;

import com.tencent.imsdk.v2.V2TIMCallback;

import io.trtc.tuikit.atomicxcore.api.CompletionHandler;
import listeners.ObserverRegistry;

public final class ClearGroupUnreadCallback implements V2TIMCallback {
    public final ContactStoreImpl contactStore;
    public final CompletionHandler callback;

    public ClearGroupUnreadCallback(ContactStoreImpl contactStoreImpl, CompletionHandler completionHandler) {
        this.contactStore = contactStoreImpl;
        this.callback = completionHandler;
    }

    @Override // com.tencent.imsdk.v2.V2TIMCallback
    public final void onError(int code, String desc) {
        CompletionHandler completionHandler = this.callback;
        if (completionHandler != null) {
            if (desc == null) {
                desc = "Clear group application unread failed";
            }
            completionHandler.onFailure(code, desc);
        }
    }

    @Override // com.tencent.imsdk.v2.V2TIMCallback
    public final void onSuccess() {
        this.contactStore.groupApplicationUnreadCount.setValue(0);
        // Observers get the event with an empty payload. This happens after the count is already 0
        // and before the caller's handler runs.
        ObserverRegistry.notifyObservers("groupApplicationUnreadCountCleared", "");
        CompletionHandler completionHandler = this.callback;
        if (completionHandler != null) {
            completionHandler.onSuccess();
        }
    }
}
