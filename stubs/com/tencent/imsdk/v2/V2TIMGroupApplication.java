// Stand-in for the Tencent IM SDK (not served here): a request to join a group.
package com.tencent.imsdk.v2;

public class V2TIMGroupApplication {
    /**
     * These constants are package-private here, unlike the SDK, where the matching handle-status
     * and handle-result constants are public and usable from app code.
     */
    static final int V2TIM_GROUP_APPLICATION_HANDLE_STATUS_HANDLED_BY_SELF = 2;
    static final int V2TIM_GROUP_APPLICATION_HANDLE_RESULT_REFUSE = 0;
    static final int V2TIM_GROUP_APPLICATION_HANDLE_RESULT_AGREE = 1;

    String groupID;
    String fromUser;
    String fromUserNickName;
    String fromUserFaceUrl;
    String toUser;
    long addTime;
    String requestMsg;
    String handledMsg;
    int applicationType;
    int handleStatus;
    int handleResult;

    public String getGroupID() {
        return groupID;
    }

    public String getFromUser() {
        return fromUser;
    }

    public String getFromUserNickName() {
        return fromUserNickName;
    }

    public String getFromUserFaceUrl() {
        return fromUserFaceUrl;
    }

    public String getToUser() {
        return toUser;
    }

    public long getAddTime() {
        return addTime;
    }

    public String getRequestMsg() {
        return requestMsg;
    }

    public String getHandledMsg() {
        return handledMsg;
    }

    public int getApplicationType() {
        return applicationType;
    }

    public int getHandleStatus() {
        return handleStatus;
    }

    public int getHandleResult() {
        return handleResult;
    }
}
