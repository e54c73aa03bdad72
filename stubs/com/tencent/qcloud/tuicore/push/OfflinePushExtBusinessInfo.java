// Stand-in for the TUICore SDK (not served here): the chat part of an offline push ext (1 = one-to-one).
package com.tencent.qcloud.tuicore.push;

public class OfflinePushExtBusinessInfo {
    private int chatType;
    private String senderId;
    private String senderNickName;
    private String faceUrl;

    public int getChatType() {
        return chatType;
    }

    public String getSenderId() {
        return senderId;
    }

    public String getSenderNickName() {
        return senderNickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }
}
