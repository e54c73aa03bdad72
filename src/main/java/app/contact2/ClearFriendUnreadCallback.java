/*
 * Completes a request to clear the friend-application unread count. On success it zeroes the
 * store's friendApplicationUnreadCount, then calls the optional handler. On error it forwards the
 * code, with a default message when the description is null.
 */
package app.contact2;

import com.tencent.imsdk.v2.V2TIMCallback;

import io.trtc.tuikit.atomicxcore.api.CompletionHandler;

public final class ClearFriendUnreadCallback implements V2TIMCallback {
    public final ContactStoreImpl contactStore;
    public final CompletionHandler callback;

    public ClearFriendUnreadCallback(ContactStoreImpl contactStoreImpl, CompletionHandler completionHandler) {
        this.contactStore = contactStoreImpl;
        this.callback = completionHandler;
    }

    @Override // com.tencent.imsdk.v2.V2TIMCallback
    public final void onError(int code, String desc) {
        CompletionHandler completionHandler = this.callback;
        if (completionHandler != null) {
            if (desc == null) {
                desc = "Clear friend application unread failed";
            }
            completionHandler.onFailure(code, desc);
        }
    }

    @Override // com.tencent.imsdk.v2.V2TIMCallback
    public final void onSuccess() {
        // The count is reset before the handler runs, so a handler reading the store already sees
        // 0.
        this.contactStore.friendApplicationUnreadCount.setValue(0);
        CompletionHandler completionHandler = this.callback;
        if (completionHandler != null) {
            completionHandler.onSuccess();
        }
    }
}
