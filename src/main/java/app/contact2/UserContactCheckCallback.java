/*
 * Completes the user lookup begun by UserInfoLookupCallback with a friend check: both outcomes
 * build a user contact entry from the fetched full user info, publish it to the store's userInfo
 * and report success to the optional handler. Only a successful check sets the contact flag, and
 * only a two-way relation counts as a friend.
 */
package app.contact2;

import com.tencent.imsdk.v2.V2TIMFriendCheckResult;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMUserInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import io.trtc.tuikit.atomicxcore.api.CompletionHandler;
import io.trtc.tuikit.atomicxcore.api.contact.ContactInfo;
import io.trtc.tuikit.atomicxcore.api.contact.ContactType;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class UserContactCheckCallback implements V2TIMValueCallback<List<V2TIMFriendCheckResult>> {

    public final ContactStoreImpl store;
    /**
     * The profile fetched by the earlier step; both paths read it without a null check, so it must
     * be non-null.
     */
    public final V2TIMUserFullInfo userInfo;
    public final CompletionHandler handler;

    public UserContactCheckCallback(ContactStoreImpl store, V2TIMUserFullInfo userInfo, CompletionHandler handler) {
        this.store = store;
        this.userInfo = userInfo;
        this.handler = handler;
    }

    @Override
    public final void onError(int code, String message) {
        // A failed friend check still publishes the user, with the contact flag unset, and reports
        // success. A null user ID becomes "" and a missing nickname falls back to the user ID, so
        // a user with ID alice and no nickname is shown as alice.
        V2TIMUserInfo user = this.userInfo;
        String userId;
        String nickName;
        // isContact and isInGroup start unset
        ContactInfo contactUserInfo = new ContactInfo((userId = user.getUserID()) == null ? "" : userId, ContactType.USER,
                user.getFaceUrl(), (nickName = user.getNickName()) == null ? user.getUserID() : nickName,
                null, null);
        this.store.userInfo.setValue(contactUserInfo);
        CompletionHandler handler = this.handler;
        if (handler != null) {
            handler.onSuccess();
        }
    }

    @Override
    public final void onSuccess(List<V2TIMFriendCheckResult> data) {
        List results = data;
        V2TIMFriendCheckResult result = results != null ? (V2TIMFriendCheckResult) CollectionsKt.firstOrNull(results) : null;
        // Only V2TIM_FRIEND_RELATION_TYPE_BOTH_WAY counts; a one-way relation or an empty result
        // list gives false.
        boolean isFriend = result != null && result.getResultType() == V2TIMFriendCheckResult.V2TIM_FRIEND_RELATION_TYPE_BOTH_WAY;
        V2TIMUserInfo user = this.userInfo;
        String userId;
        String nickName;
        // isContact and isInGroup start unset
        ContactInfo contactUserInfo = new ContactInfo((userId = user.getUserID()) == null ? "" : userId, ContactType.USER,
                user.getFaceUrl(), (nickName = user.getNickName()) == null ? user.getUserID() : nickName,
                null, null);
        // Unlike the error path, this path sets the contact flag explicitly, to false as well as
        // true.
        contactUserInfo.setContact(isFriend);
        this.store.userInfo.setValue(contactUserInfo);
        CompletionHandler handler = this.handler;
        if (handler != null) {
            handler.onSuccess();
        }
    }
}
