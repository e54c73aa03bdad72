// Stand-in for the Tencent IM SDK (not served here): a friend (or blacklist entry) with its
// profile; also the argument of setFriendInfo.
package com.tencent.imsdk.v2;

/**
 * setFriendRemark also marks remarkSet; copy() duplicates the fields and the profile but leaves
 * remarkSet false.
 */
public class V2TIMFriendInfo {
    public static final int V2TIM_FRIEND_TYPE_SINGLE = 1;
    public static final int V2TIM_FRIEND_TYPE_BOTH = 2;

    String userID;
    String friendRemark;
    boolean remarkSet;
    long friendAddTime;
    V2TIMUserFullInfo userProfile = new V2TIMUserFullInfo();

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getFriendRemark() {
        return friendRemark;
    }

    public void setFriendRemark(String friendRemark) {
        this.friendRemark = friendRemark;
        remarkSet = true;
    }

    public long getFriendAddTime() {
        return friendAddTime;
    }

    public V2TIMUserFullInfo getUserProfile() {
        return userProfile;
    }

    V2TIMFriendInfo copy() {
        V2TIMFriendInfo c = new V2TIMFriendInfo();
        c.userID = userID;
        c.friendRemark = friendRemark;
        c.friendAddTime = friendAddTime;
        c.userProfile = userProfile == null ? null : userProfile.copy();
        return c;
    }
}
