/*
 * Handles the SDK friend-list fetch: success converts every entry, flags it as a contact and
 * replaces the store's friendList before notifying the optional handler, while errors go only to
 * the handler.
 */
package app.contact2;

import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import io.trtc.tuikit.atomicxcore.api.CompletionHandler;
import io.trtc.tuikit.atomicxcore.api.contact.ContactInfo;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Builds contact entries from the SDK list, marks each as a contact and publishes them to the
 * store's friendList.
 */
public final class FriendListCallback implements V2TIMValueCallback<List<V2TIMFriendInfo>> {

    public final ContactStoreImpl store;
    public final CompletionHandler handler;

    public FriendListCallback(ContactStoreImpl store, CompletionHandler handler) {
        this.store = store;
        this.handler = handler;
    }

    @Override
    public final void onError(int code, String message) {
        CompletionHandler handler = this.handler;
        if (handler != null) {
            handler.onFailure(code, message != null ? message : "Get friend list failed");
        }
    }

    @Override
    public final void onSuccess(List<V2TIMFriendInfo> data) {
        List list = data;
        // Null data returns early, leaving friendList unchanged and not notifying the handler.
        if (list == null) {
            return;
        }
        // The initial capacity is the list's size, for example 5 for five friends; 10 is only the
        // fallback for a non-collection.
        ArrayList<ContactInfo> contacts = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list, 10));
        for (Object item : list) {
            contacts.add(ContactStoreImpl.Companion.friendToContactInfo((V2TIMFriendInfo) item));
        }
        // The contact flag is set after conversion, so every published entry carries TRUE whatever
        // the converter filled in.
        for (ContactInfo contact : contacts) {
            contact.setContact(Boolean.TRUE);
        }
        this.store.friendList.setValue(contacts);
        CompletionHandler handler = this.handler;
        if (handler != null) {
            handler.onSuccess();
        }
    }
}
