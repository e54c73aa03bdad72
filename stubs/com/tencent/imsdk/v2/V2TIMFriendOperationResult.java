// Stand-in for the Tencent IM SDK (not served here): per-user result of a friend operation.
package com.tencent.imsdk.v2;

public class V2TIMFriendOperationResult {
    String userID;
    int resultCode;
    String resultInfo;

    V2TIMFriendOperationResult(String userID, int resultCode, String resultInfo) {
        this.userID = userID;
        this.resultCode = resultCode;
        this.resultInfo = resultInfo;
    }

    public String getUserID() {
        return userID;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getResultInfo() {
        return resultInfo;
    }
}
