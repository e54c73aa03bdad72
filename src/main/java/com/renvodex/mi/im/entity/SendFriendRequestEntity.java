/*
 * Request body for sending a friend request to friendId, with an optional source, source details,
 * remark and message. The SOURCE_ constants are integer codes for the source field. source is a
 * nullable Integer and the other optional fields are strings, so anything left unset stays null in
 * the object.
 */
package com.renvodex.mi.im.entity;

public class SendFriendRequestEntity {
    public static final int SOURCE_SEARCH = 1;
    public static final int SOURCE_CARD = 2;
    public static final int SOURCE_SCAN = 3;
    public static final int SOURCE_GROUP = 4;

    private long friendId;
    private Integer source;
    private String sourceContent;
    private String remark;
    private String content;

    public SendFriendRequestEntity(long friendId) {
        this.friendId = friendId;
    }

    public String getContent() {
        return content;
    }

    public long getFriendId() {
        return friendId;
    }

    public String getRemark() {
        return remark;
    }

    public Integer getSource() {
        return source;
    }

    public String getSourceContent() {
        return sourceContent;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFriendId(long friendId) {
        this.friendId = friendId;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSource(Integer source) {
        this.source = source;
    }

    public void setSourceContent(String sourceContent) {
        this.sourceContent = sourceContent;
    }
}
