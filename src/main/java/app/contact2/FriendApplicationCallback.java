/*
 * Handles the SDK result of a friend-application fetch by publishing the unread count and the
 * converted application list to the store, then reporting success to the optional handler; errors
 * go only to the handler.
 */
package app.contact2;

import com.tencent.imsdk.v2.V2TIMFriendApplication;
import com.tencent.imsdk.v2.V2TIMFriendApplicationResult;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import io.trtc.tuikit.atomicxcore.api.CompletionHandler;

import java.util.List;

public final class FriendApplicationCallback implements V2TIMValueCallback<V2TIMFriendApplicationResult> {

    public final ContactStoreImpl store;
    public final CompletionHandler handler;

    public FriendApplicationCallback(ContactStoreImpl store, CompletionHandler handler) {
        this.store = store;
        this.handler = handler;
    }

    @Override
    public final void onError(int code, String message) {
        CompletionHandler handler = this.handler;
        if (handler != null) {
            handler.onFailure(code, message != null ? message : "Get friend application list failed");
        }
    }

    @Override
    public final void onSuccess(V2TIMFriendApplicationResult v2Result) {
        // A null result still resets the unread count to 0, and the handler is still told of
        // success.
        this.store.friendApplicationUnreadCount.setValue(v2Result != null ? v2Result.getUnreadCount() : 0);
        List<V2TIMFriendApplication> applications = v2Result != null ? v2Result.getFriendApplicationList() : null;
        // The application list is replaced only when the SDK supplies one, so a missing list keeps
        // the previous entries while the count is updated.
        if (applications != null) {
            this.store.friendApplicationList.setValue(this.store.buildFriendApplicationInfos(applications));
        }
        CompletionHandler handler = this.handler;
        if (handler != null) {
            handler.onSuccess();
        }
    }
}
