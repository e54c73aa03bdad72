/*
 * Runs the first step of a user lookup for the store: it takes the first full user info from the
 * SDK and, when there is one, runs a two-way friend check for the same user ID, leaving
 * UserContactCheckCallback to publish the result and notify the handler. Each failure clears the
 * store's userInfo to null before reporting to the optional handler.
 */
package app.contact2;

import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import io.trtc.tuikit.atomicxcore.api.CompletionHandler;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class UserInfoLookupCallback implements V2TIMValueCallback<List<V2TIMUserFullInfo>> {

    public final ContactStoreImpl store;
    public final CompletionHandler handler;
    public final String userId;

    public UserInfoLookupCallback(ContactStoreImpl store, CompletionHandler handler, String userId) {
        this.store = store;
        this.handler = handler;
        this.userId = userId;
    }

    @Override
    public final void onError(int code, String message) {
        this.store.userInfo.setValue(null);
        CompletionHandler handler = this.handler;
        if (handler != null) {
            handler.onFailure(code, message != null ? message : "Get user info failed");
        }
    }

    @Override
    public final void onSuccess(List<V2TIMUserFullInfo> data) {
        List list = data;
        V2TIMUserFullInfo userInfo = list != null ? (V2TIMUserFullInfo) CollectionsKt.firstOrNull(list) : null;
        // An empty or null list is reported as code 6017 with a fixed message, not as success.
        if (userInfo == null) {
            this.store.userInfo.setValue(null);
            CompletionHandler handler = this.handler;
            if (handler != null) {
                handler.onFailure(6017, "user not exist");
                return;
            }
            return;
        }
        // The check uses the constructor's userId rather than the ID inside the returned info, and
        // the handler is handed on so that the follow-up callback notifies it instead of this one.
        V2TIMManager.getFriendshipManager().checkFriend(CollectionsKt.listOf(this.userId), V2TIMFriendInfo.V2TIM_FRIEND_TYPE_BOTH, new UserContactCheckCallback(this.store, userInfo, this.handler));
    }
}
