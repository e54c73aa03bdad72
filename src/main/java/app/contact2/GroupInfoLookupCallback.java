/*
 * Runs the first step of a group lookup for the store: it checks the first group-info result and,
 * when that result holds a group, queries the joined group list with GroupMembershipCallback,
 * passing on the store, the group info, the handler and the group id. Every failure path clears
 * the store's groupInfo to null before reporting to the optional handler, so no stale group stays
 * published.
 */
package app.contact2;

import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMGroupInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import io.trtc.tuikit.atomicxcore.api.CompletionHandler;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class GroupInfoLookupCallback implements V2TIMValueCallback<List<V2TIMGroupInfoResult>> {

    public final ContactStoreImpl store;
    public final CompletionHandler handler;
    public final String groupId;

    public GroupInfoLookupCallback(ContactStoreImpl store, CompletionHandler handler, String groupId) {
        this.store = store;
        this.handler = handler;
        this.groupId = groupId;
    }

    @Override
    public final void onError(int code, String message) {
        this.store.groupInfo.setValue(null);
        CompletionHandler handler = this.handler;
        if (handler != null) {
            handler.onFailure(code, message != null ? message : "Get group info failed");
        }
    }

    @Override
    public final void onSuccess(List<V2TIMGroupInfoResult> data) {
        List results = data;
        V2TIMGroupInfoResult v2Result = results != null ? (V2TIMGroupInfoResult) CollectionsKt.firstOrNull(results) : null;
        // A nonzero result code or an empty list counts as failure even though the SDK call itself
        // succeeded.
        if (v2Result == null || v2Result.getResultCode() != 0) {
            this.store.groupInfo.setValue(null);
            CompletionHandler handler = this.handler;
            if (handler != null) {
                // With no result entry there is no SDK code, so 10015 is reported instead.
                int resultCode = v2Result != null ? v2Result.getResultCode() : 10015;
                String resultMessage = v2Result != null ? v2Result.getResultMessage() : null;
                handler.onFailure(resultCode, resultMessage != null ? resultMessage : "Get group info failed");
            }
            return;
        }
        V2TIMGroupInfo info = v2Result.getGroupInfo();
        // A zero result code with no group info is reported as 6017 with a fixed message.
        if (info == null) {
            this.store.groupInfo.setValue(null);
            CompletionHandler handler2 = this.handler;
            if (handler2 != null) {
                handler2.onFailure(6017, "group not exist");
                return;
            }
            return;
        }
        // The handler is not called here; the follow-up callback receives it together with the
        // group info and group id.
        V2TIMManager.getGroupManager().getJoinedGroupList(new GroupMembershipCallback(this.store, info, this.handler, this.groupId));
    }
}
