// Stand-in for the Tencent IM SDK (not served here): one chat message as kept by the in-memory
// message store. isSelf and the C2C peer (getUserID) are worked out for the logged-in user.
package com.tencent.imsdk.v2;

import android.text.TextUtils;

public class V2TIMMessage {
    public static final int V2TIM_MSG_STATUS_SENDING = 1;
    public static final int V2TIM_MSG_STATUS_SEND_SUCC = 2;
    public static final int V2TIM_MSG_STATUS_SEND_FAIL = 3;
    public static final int V2TIM_MSG_STATUS_LOCAL_IMPORTED = 5;
    public static final int V2TIM_MSG_STATUS_LOCAL_REVOKED = 6;

    public static final int V2TIM_ELEM_TYPE_TEXT = 1;
    public static final int V2TIM_ELEM_TYPE_CUSTOM = 2;
    public static final int V2TIM_ELEM_TYPE_IMAGE = 3;
    public static final int V2TIM_ELEM_TYPE_SOUND = 4;
    public static final int V2TIM_ELEM_TYPE_VIDEO = 5;
    public static final int V2TIM_ELEM_TYPE_FILE = 6;
    public static final int V2TIM_ELEM_TYPE_LOCATION = 7;
    public static final int V2TIM_ELEM_TYPE_FACE = 8;
    public static final int V2TIM_ELEM_TYPE_GROUP_TIPS = 9;
    public static final int V2TIM_ELEM_TYPE_MERGER = 10;

    public static final int V2TIM_PRIORITY_DEFAULT = 0;
    public static final int V2TIM_PRIORITY_NORMAL = 2;

    String msgID;
    /** Global order of the message in the store; breaks ties between equal timestamps. */
    long seq;
    String sender;
    /** C2C: the user the message was sent to. */
    String receiver;
    String groupID;
    long timestamp;
    int status = V2TIM_MSG_STATUS_SENDING;
    int elemType;
    V2TIMElem elem;
    String nickName;
    String nameCard;
    String faceUrl;
    String cloudCustomData;
    String localCustomData;
    boolean excludedFromUnreadCount;
    boolean excludedFromLastMessage;
    boolean needReadReceipt;
    boolean hasRiskContent;
    V2TIMUserFullInfo revokerInfo;
    V2TIMOfflinePushInfo offlinePushInfo;
    /** Group members a text message @-mentions. */
    final java.util.List<String> groupAtUserList = new java.util.ArrayList<>();

    public java.util.List<String> getGroupAtUserList() {
        return new java.util.ArrayList<>(groupAtUserList);
    }

    public String getMsgID() {
        return msgID;
    }

    public String getSender() {
        return sender;
    }

    /** For a C2C message, the other party as seen by the logged-in user; null for group messages. */
    public String getUserID() {
        if (!TextUtils.isEmpty(groupID)) {
            return null;
        }
        String self = V2TIMManager.getInstance().getLoginUser();
        if (sender != null && !sender.equals(self)) {
            return sender;
        }
        return receiver;
    }

    public String getGroupID() {
        return groupID;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getStatus() {
        return status;
    }

    public boolean isSelf() {
        String self = V2TIMManager.getInstance().getLoginUser();
        return self != null && self.equals(sender);
    }

    public int getElemType() {
        return elemType;
    }

    public String getNickName() {
        return nickName;
    }

    public String getNameCard() {
        return nameCard;
    }

    /** The logged-in user's remark for the sender, as the SDK fills it for the reader. */
    public String getFriendRemark() {
        synchronized (V2TIMManager.lock()) {
            String self = V2TIMManager.self();
            return self == null || sender == null ? null : V2TIMManager.getFriendshipManager().remarkOf(self, sender);
        }
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public V2TIMTextElem getTextElem() {
        return elem instanceof V2TIMTextElem ? (V2TIMTextElem) elem : null;
    }

    public V2TIMCustomElem getCustomElem() {
        return elem instanceof V2TIMCustomElem ? (V2TIMCustomElem) elem : null;
    }

    public V2TIMImageElem getImageElem() {
        return elem instanceof V2TIMImageElem ? (V2TIMImageElem) elem : null;
    }

    public V2TIMSoundElem getSoundElem() {
        return elem instanceof V2TIMSoundElem ? (V2TIMSoundElem) elem : null;
    }

    public V2TIMVideoElem getVideoElem() {
        return elem instanceof V2TIMVideoElem ? (V2TIMVideoElem) elem : null;
    }

    public V2TIMFileElem getFileElem() {
        return elem instanceof V2TIMFileElem ? (V2TIMFileElem) elem : null;
    }

    public V2TIMLocationElem getLocationElem() {
        return elem instanceof V2TIMLocationElem ? (V2TIMLocationElem) elem : null;
    }

    public V2TIMFaceElem getFaceElem() {
        return elem instanceof V2TIMFaceElem ? (V2TIMFaceElem) elem : null;
    }

    public V2TIMMergerElem getMergerElem() {
        return elem instanceof V2TIMMergerElem ? (V2TIMMergerElem) elem : null;
    }

    public V2TIMGroupTipsElem getGroupTipsElem() {
        return elem instanceof V2TIMGroupTipsElem ? (V2TIMGroupTipsElem) elem : null;
    }

    public String getCloudCustomData() {
        return cloudCustomData;
    }

    public void setCloudCustomData(String data) {
        this.cloudCustomData = data;
    }

    public String getLocalCustomData() {
        return localCustomData;
    }

    /** Local data is saved at once for a stored message, as the SDK does. */
    public void setLocalCustomData(String localCustomData) {
        this.localCustomData = localCustomData;
    }

    public void setExcludedFromUnreadCount(boolean excludedFromUnreadCount) {
        this.excludedFromUnreadCount = excludedFromUnreadCount;
    }

    public void setExcludedFromLastMessage(boolean excludedFromLastMessage) {
        this.excludedFromLastMessage = excludedFromLastMessage;
    }

    public void setNeedReadReceipt(boolean needReadReceipt) {
        this.needReadReceipt = needReadReceipt;
    }

    public boolean hasRiskContent() {
        return hasRiskContent;
    }

    public V2TIMUserFullInfo getRevokerInfo() {
        return revokerInfo;
    }

    /** Copy used when a message is forwarded: same content, new identity. */
    V2TIMMessage copyContent() {
        V2TIMMessage copy = new V2TIMMessage();
        copy.elemType = elemType;
        copy.elem = elem;
        copy.cloudCustomData = cloudCustomData;
        return copy;
    }
}
