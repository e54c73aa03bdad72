// Stand-in for the Tencent IM SDK (not served here): group member with role and mute state.
package com.tencent.imsdk.v2;

/**
 * Group member record that adds a role, starting at ordinary member (200), and a mute-until time;
 * copy() duplicates every field into a new object.
 */
public class V2TIMGroupMemberFullInfo extends V2TIMGroupMemberInfo {
    static final int V2TIM_GROUP_MEMBER_FILTER_ALL = 0x00;
    public static final int V2TIM_GROUP_MEMBER_FILTER_OWNER = 0x01;
    public static final int V2TIM_GROUP_MEMBER_FILTER_ADMIN = 0x02;
    public static final int V2TIM_GROUP_MEMBER_FILTER_COMMON = 0x04;

    static final int V2TIM_GROUP_MEMBER_ROLE_MEMBER = 200;
    static final int V2TIM_GROUP_MEMBER_ROLE_ADMIN = 300;
    static final int V2TIM_GROUP_MEMBER_ROLE_OWNER = 400;

    int role = V2TIM_GROUP_MEMBER_ROLE_MEMBER;
    long muteUntil;

    public int getRole() {
        return role;
    }

    public long getMuteUntil() {
        return muteUntil;
    }

    V2TIMGroupMemberFullInfo copy() {
        V2TIMGroupMemberFullInfo copy = new V2TIMGroupMemberFullInfo();
        copy.userID = userID;
        copy.nickName = nickName;
        copy.nameCard = nameCard;
        copy.friendRemark = friendRemark;
        copy.faceUrl = faceUrl;
        copy.role = role;
        copy.muteUntil = muteUntil;
        return copy;
    }
}
