// Stand-in for the Tencent IM SDK (not served here): per-user result of checkFriend.
package com.tencent.imsdk.v2;

public class V2TIMFriendCheckResult {
    /** Relation types, as in the SDK: also the values of V2TIMFriendInfoResult.getRelation(). */
    public static final int V2TIM_FRIEND_RELATION_TYPE_IN_MY_FRIEND_LIST = 0x1;
    public static final int V2TIM_FRIEND_RELATION_TYPE_BOTH_WAY = 0x3;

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
