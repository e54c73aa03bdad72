// Stand-in for the Tencent IM SDK (not served here): the reactions of one message.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

public class V2TIMMessageReactionResult {
    int resultCode;
    String messageID;
    final List<V2TIMMessageReaction> reactionList = new ArrayList<>();

    public int getResultCode() {
        return resultCode;
    }

    public String getMessageID() {
        return messageID;
    }

    public List<V2TIMMessageReaction> getReactionList() {
        return reactionList;
    }
}
