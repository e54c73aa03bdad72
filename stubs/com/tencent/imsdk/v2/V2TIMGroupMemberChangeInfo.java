// Stand-in for the Tencent IM SDK (not served here): member change (mute time) inside a group tip.
package com.tencent.imsdk.v2;

public class V2TIMGroupMemberChangeInfo {
    String userID;
    long muteTime;

    V2TIMGroupMemberChangeInfo(String userID, long muteTime) {
        this.userID = userID;
        this.muteTime = muteTime;
    }

    public String getUserID() {
        return userID;
    }

    public long getMuteTime() {
        return muteTime;
    }
}
