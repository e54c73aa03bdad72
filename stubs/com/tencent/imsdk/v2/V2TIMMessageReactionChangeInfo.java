// Stand-in for the Tencent IM SDK (not served here): reaction change of one message.
package com.tencent.imsdk.v2;

public class V2TIMMessageReactionChangeInfo {
    String messageID;

    public String getMessageID() {
        return messageID;
    }
}
