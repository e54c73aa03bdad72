// Stand-in for the Tencent IM SDK (not served here): a friend request, incoming or outgoing.
package com.tencent.imsdk.v2;

import java.io.Serializable;

// Serializable: the project parcels it inside FriendApplicationInfo.
public class V2TIMFriendApplication implements Serializable {
    public static final int V2TIM_FRIEND_APPLICATION_COME_IN = 1;

    String userID;
    String nickname;
    String faceUrl;
    long addTime;
    String addSource;
    String addWording;
    int type;

    public String getUserID() {
        return userID;
    }

    public String getNickname() {
        return nickname;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public long getAddTime() {
        return addTime;
    }

    public String getAddSource() {
        return addSource;
    }

    public String getAddWording() {
        return addWording;
    }

    public int getType() {
        return type;
    }
}
