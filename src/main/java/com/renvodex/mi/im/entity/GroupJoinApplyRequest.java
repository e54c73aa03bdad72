/*
 * Request body carrying a group id and an optional content text.
 */
package com.renvodex.mi.im.entity;

public class GroupJoinApplyRequest {
    private String groupId;
    private String content;

    /**
     * Leaves content null when no text is given.
     */
    public GroupJoinApplyRequest(String groupId) {
        this.groupId = groupId;
    }

    public String getContent() {
        return content;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public GroupJoinApplyRequest(String groupId, String content) {
        this.groupId = groupId;
        this.content = content;
    }
}
