// Stand-in for the Tencent IM SDK (not served here): search hits of one conversation.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

public class V2TIMMessageSearchResultItem {
    String conversationID;
    final List<V2TIMMessage> messageList = new ArrayList<>();

    public String getConversationID() {
        return conversationID;
    }

    public List<V2TIMMessage> getMessageList() {
        return messageList;
    }
}
