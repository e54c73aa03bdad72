/*
 * Receives the SDK's blacklist result for the contact store: success maps each friend record
 * through the companion converter into a new list that replaces blackList, then notifies the
 * optional handler; errors go only to the handler and leave the store as it was.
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
 * Builds contact entries from the SDK list, publishes them to the store's blackList, then reports
 * success to the optional handler.
 */
public final class BlacklistCallback implements V2TIMValueCallback<List<V2TIMFriendInfo>> {

    public final ContactStoreImpl store;
    public final CompletionHandler handler;

    public BlacklistCallback(ContactStoreImpl store, CompletionHandler handler) {
        this.store = store;
        this.handler = handler;
    }

    @Override
    public final void onError(int code, String message) {
        CompletionHandler handler = this.handler;
        if (handler != null) {
            // A null SDK message is replaced with a fixed text, so the handler never receives null
            // here.
            handler.onFailure(code, message != null ? message : "Get blacklist failed");
        }
    }

    @Override
    public final void onSuccess(List<V2TIMFriendInfo> data) {
        List list = data;
        // Null data returns early: blackList keeps its old value and the handler is not notified.
        if (list == null) {
            return;
        }
        // collectionSizeOrDefault uses the list size as the initial capacity, for example 4 for
        // four blocked users, and falls back to 10 only for non-collections.
        ArrayList<ContactInfo> contacts = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list, 10));
        for (Object item : list) {
            contacts.add(ContactStoreImpl.Companion.friendToContactInfo((V2TIMFriendInfo) item));
        }
        this.store.blackList.setValue(contacts);
        CompletionHandler handler = this.handler;
        if (handler != null) {
            handler.onSuccess();
        }
    }
}
