/*
 * Completes a create-group request. On success it records the new group ID in the store's
 * contact-list state, then calls the optional handler. On error it forwards the code, substituting
 * a default message for a null description.
 */
package app.contact2;

import com.tencent.imsdk.v2.V2TIMValueCallback;

import io.trtc.tuikit.atomicxcore.api.CompletionHandler;

public final class CreateGroupCallback implements V2TIMValueCallback<String> {
    public final ContactStoreImpl contactStore;
    public final CompletionHandler callback;

    public CreateGroupCallback(ContactStoreImpl contactStoreImpl, CompletionHandler completionHandler) {
        this.contactStore = contactStoreImpl;
        this.callback = completionHandler;
    }

    @Override // com.tencent.imsdk.v2.V2TIMValueCallback
    public final void onError(int code, String desc) {
        CompletionHandler completionHandler = this.callback;
        if (completionHandler != null) {
            if (desc == null) {
                desc = "Create group failed";
            }
            completionHandler.onFailure(code, desc);
        }
    }

    @Override // com.tencent.imsdk.v2.V2TIMValueCallback
    public final void onSuccess(String groupID) {
        // The ID is stored before the handler is notified, so the handler can read it back from
        // the contact-list state.
        this.contactStore.getContactListState().setCreatedGroupID(groupID);
        CompletionHandler completionHandler = this.callback;
        if (completionHandler != null) {
            completionHandler.onSuccess();
        }
    }
}
