// Stand-in for the Tencent IM SDK (not served here): per-user result of checkFriend.
package com.tencent.imsdk.v2;

public class V2TIMFriendCheckResult {
    String userID;
    int resultCode;
    String resultInfo;
    int resultType;

    public String getUserID() {
        return userID;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getResultInfo() {
        return resultInfo;
    }

    public int getResultType() {
        return resultType;
    }
}
