/*
 * Applies a successful group-profile update to the local GroupStoreImpl, then resumes the waiting
 * coroutine with Unit. An error resumes it with a failed ErrorInfo and leaves the store untouched.
 * The name, notification and faceUrl fields only flag which attributes changed. The values written
 * to the store's flows and cached groupInfo come from updatedGroupInfo.
 */
package app.contact2;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMGroupInfo;

import kotlin.Unit;
import error.ErrorInfo;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.CancellableContinuation;

public final class GroupInfoUpdateCallback implements V2TIMCallback {
    public final String name;
    public final GroupStoreImpl groupStore;
    public final V2TIMGroupInfo updatedGroupInfo;
    public final String notification;
    public final String faceUrl;
    public final CancellableContinuation continuation;

    public GroupInfoUpdateCallback(String name, GroupStoreImpl groupStoreImpl, V2TIMGroupInfo updatedGroupInfo, String notification, String faceUrl, CancellableContinuation continuation) {
        this.name = name;
        this.groupStore = groupStoreImpl;
        this.updatedGroupInfo = updatedGroupInfo;
        this.notification = notification;
        this.faceUrl = faceUrl;
        this.continuation = continuation;
    }

    @Override // com.tencent.imsdk.v2.V2TIMCallback
    public final void onError(int code, String desc) {
        CoroutineErrorResumer.resumeWithFailure(new ErrorInfo(code, desc), this.continuation);
    }

    @Override // com.tencent.imsdk.v2.V2TIMCallback
    public final void onSuccess() {
        // The flow always receives non-null text, because the name falls back to the group ID and
        // then to an empty string. An unnamed group with ID "g1" therefore shows "g1".
        if (this.name != null) {
            MutableStateFlow<String> groupNameFlow = this.groupStore.groupNameFlow;
            String groupName = this.updatedGroupInfo.getGroupName();
            if (groupName == null) {
                groupName = this.updatedGroupInfo.getGroupID();
            }
            groupNameFlow.setValue(groupName == null ? "" : groupName);
            V2TIMGroupInfo groupInfo = this.groupStore.groupInfo;
            if (groupInfo != null) {
                // The cached info gets the raw name from updatedGroupInfo, which may be null, not
                // the ID fallback shown in the flow.
                groupInfo.setGroupName(this.updatedGroupInfo.getGroupName());
            }
        }
        if (this.notification != null) {
            MutableStateFlow<String> notificationFlow = this.groupStore.notificationFlow;
            String notification = this.updatedGroupInfo.getNotification();
            notificationFlow.setValue(notification == null ? "" : notification);
            V2TIMGroupInfo groupInfo = this.groupStore.groupInfo;
            if (groupInfo != null) {
                groupInfo.setNotification(this.updatedGroupInfo.getNotification());
            }
        }
        if (this.faceUrl != null) {
            MutableStateFlow<String> faceUrlFlow = this.groupStore.faceUrlFlow;
            String faceUrl = this.updatedGroupInfo.getFaceUrl();
            faceUrlFlow.setValue(faceUrl == null ? "" : faceUrl);
            V2TIMGroupInfo groupInfo = this.groupStore.groupInfo;
            if (groupInfo != null) {
                groupInfo.setFaceUrl(this.updatedGroupInfo.getFaceUrl());
            }
        }
        // The coroutine resumes only after every flagged flow and the cache are updated, so code
        // after the suspension sees the new values.
        this.continuation.resumeWith(Unit.INSTANCE);
    }
}
