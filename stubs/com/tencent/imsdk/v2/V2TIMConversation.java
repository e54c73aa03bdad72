// Stand-in for the Tencent IM SDK (not served here): a conversation of the logged-in user, as kept
// by the in-memory store (last message, unread count, pin, mute, marks, custom data).
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

public class V2TIMConversation {
    static final int V2TIM_C2C = 1;
    public static final int V2TIM_GROUP = 2;

    public static final long V2TIM_CONVERSATION_MARK_TYPE_UNREAD = 0x1L << 1;
    public static final long V2TIM_CONVERSATION_MARK_TYPE_FOLD = 0x1L << 2;

    String conversationID;
    int type;
    String userID;
    String groupID;
    String showName;
    String faceUrl;
    V2TIMMessage lastMessage;
    int unreadCount;
    int recvOpt;
    boolean pinned;
    final List<Long> markList = new ArrayList<>();
    String customData;
    long orderKey;

    public String getConversationID() {
        return conversationID;
    }

    public int getType() {
        return type;
    }

    public String getUserID() {
        return userID;
    }

    public String getGroupID() {
        return groupID;
    }

    public String getShowName() {
        return showName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public V2TIMMessage getLastMessage() {
        return lastMessage;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public int getRecvOpt() {
        return recvOpt;
    }

    public boolean isPinned() {
        return pinned;
    }

    public List<Long> getMarkList() {
        return new ArrayList<>(markList);
    }

    public String getCustomData() {
        return customData;
    }

    public long getOrderKey() {
        return orderKey;
    }

    V2TIMConversation copy() {
        V2TIMConversation c = new V2TIMConversation();
        c.conversationID = conversationID;
        c.type = type;
        c.userID = userID;
        c.groupID = groupID;
        c.showName = showName;
        c.faceUrl = faceUrl;
        c.lastMessage = lastMessage;
        c.unreadCount = unreadCount;
        c.recvOpt = recvOpt;
        c.pinned = pinned;
        c.markList.addAll(markList);
        c.customData = customData;
        c.orderKey = orderKey;
        return c;
    }
}
