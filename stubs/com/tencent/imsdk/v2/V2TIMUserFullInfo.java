// Stand-in for the Tencent IM SDK (not served here): full user profile as kept by the stand-in.
package com.tencent.imsdk.v2;

public class V2TIMUserFullInfo extends V2TIMUserInfo {
    String selfSignature;

    public String getSelfSignature() {
        return selfSignature;
    }

    public void setNickname(String nickname) {
        this.nickName = nickname;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    V2TIMUserFullInfo copy() {
        V2TIMUserFullInfo copy = new V2TIMUserFullInfo();
        copy.userID = userID;
        copy.nickName = nickName;
        copy.faceUrl = faceUrl;
        copy.selfSignature = selfSignature;
        return copy;
    }
}
