// Stand-in for the Tencent IM SDK (not served here): C2C receive option of one user.
package com.tencent.imsdk.v2;

public class V2TIMReceiveMessageOptInfo {
    String userID;
    int c2CReceiveMessageOpt;

    V2TIMReceiveMessageOptInfo(String userID, int opt) {
        this.userID = userID;
        this.c2CReceiveMessageOpt = opt;
    }

    public String getUserID() {
        return userID;
    }

    public int getC2CReceiveMessageOpt() {
        return c2CReceiveMessageOpt;
    }
}
