// Stand-in for the Tencent IM SDK (not served here): read receipt of one message.
package com.tencent.imsdk.v2;

public class V2TIMMessageReceipt {
    String msgID;

    public String getMsgID() {
        return msgID;
    }
}
