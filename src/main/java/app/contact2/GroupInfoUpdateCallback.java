package app.contact2;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMGroupInfo;

import kotlin.Result;
import kotlin.Unit;
import error.ErrorInfo;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.CancellableContinuation;

public final class GroupInfoUpdateCallback implements V2TIMCallback {
    public final String name;
    public final GroupStoreImpl groupState;
    public final V2TIMGroupInfo updatedGroupInfo;
    public final String notification;
    public final String faceUrl;
    public final CancellableContinuation continuation;

    public GroupInfoUpdateCallback(String str, GroupStoreImpl groupStoreImpl, V2TIMGroupInfo v2TIMGroupInfo, String str2, String str3, CancellableContinuation continuation) {
        this.name = str;
        this.groupState = groupStoreImpl;
        this.updatedGroupInfo = v2TIMGroupInfo;
        this.notification = str2;
        this.faceUrl = str3;
        this.continuation = continuation;
    }

    @Override // com.tencent.imsdk.v2.V2TIMCallback
    public final void onError(int i, String str) {
        CancellableContinuation continuation = this.continuation;
        Result.Companion companion = Result.Companion;
        CoroutineErrorResumer.resumeWithFailure(new ErrorInfo(i, str), continuation);
    }

    @Override // com.tencent.imsdk.v2.V2TIMCallback
    public final void onSuccess() {
        if (this.name != null) {
            MutableStateFlow<String> mutableStateFlow = this.groupState.groupNameFlow;
            String groupName = this.updatedGroupInfo.getGroupName();
            if (groupName == null) {
                groupName = this.updatedGroupInfo.getGroupID();
            }
            mutableStateFlow.setValue(groupName == null ? "" : groupName);
            V2TIMGroupInfo v2TIMGroupInfo = this.groupState.groupInfo;
            if (v2TIMGroupInfo != null) {
                v2TIMGroupInfo.setGroupName(this.updatedGroupInfo.getGroupName());
            }
        }
        if (this.notification != null) {
            MutableStateFlow<String> mutableStateFlow2 = this.groupState.notificationFlow;
            String notification = this.updatedGroupInfo.getNotification();
            mutableStateFlow2.setValue(notification == null ? "" : notification);
            V2TIMGroupInfo v2TIMGroupInfo2 = this.groupState.groupInfo;
            if (v2TIMGroupInfo2 != null) {
                v2TIMGroupInfo2.setNotification(this.updatedGroupInfo.getNotification());
            }
        }
        if (this.faceUrl != null) {
            MutableStateFlow<String> mutableStateFlow3 = this.groupState.faceUrlFlow;
            String faceUrl = this.updatedGroupInfo.getFaceUrl();
            mutableStateFlow3.setValue(faceUrl == null ? "" : faceUrl);
            V2TIMGroupInfo v2TIMGroupInfo3 = this.groupState.groupInfo;
            if (v2TIMGroupInfo3 != null) {
                v2TIMGroupInfo3.setFaceUrl(this.updatedGroupInfo.getFaceUrl());
            }
        }
        CancellableContinuation continuation = this.continuation;
        Result.Companion companion = Result.Companion;
        continuation.resumeWith(Unit.INSTANCE);
    }
}
