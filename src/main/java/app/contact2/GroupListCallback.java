/*
 * Handles the SDK joined-group fetch: success converts each group to a contact entry, marks it as
 * in-group and replaces the store's joinedGroupList before notifying the optional handler; errors
 * go only to the handler.
 */
package app.contact2;

import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import io.trtc.tuikit.atomicxcore.api.CompletionHandler;
import io.trtc.tuikit.atomicxcore.api.contact.ContactInfo;

import java.util.ArrayList;
import java.util.List;

public final class GroupListCallback implements V2TIMValueCallback<List<V2TIMGroupInfo>> {

    public final ContactStoreImpl store;
    public final CompletionHandler handler;

    public GroupListCallback(ContactStoreImpl store, CompletionHandler handler) {
        this.store = store;
        this.handler = handler;
    }

    @Override
    public final void onError(int code, String message) {
        CompletionHandler handler = this.handler;
        if (handler != null) {
            handler.onFailure(code, message != null ? message : "Get group list failed");
        }
    }

    @Override
    public final void onSuccess(List<V2TIMGroupInfo> data) {
        List list = data;
        // Null data returns early, without updating the store or calling the handler.
        if (list == null) {
            return;
        }
        // No initial capacity is given here, unlike the friend callbacks; the list grows as
        // entries are added.
        ArrayList<ContactInfo> contacts = new ArrayList<>();
        for (Object item : list) {
            contacts.add(ContactStoreImpl.Companion.groupToContactInfo((V2TIMGroupInfo) item));
        }
        // Every published entry has inGroup set to TRUE, since all of them come from the joined
        // list.
        for (ContactInfo contact : contacts) {
            contact.setInGroup(Boolean.TRUE);
        }
        this.store.joinedGroupList.setValue(contacts);
        CompletionHandler handler = this.handler;
        if (handler != null) {
            handler.onSuccess();
        }
    }
}
