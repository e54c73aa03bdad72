/*
 * Request body that sets a chat's background, where chatType and targetId pick the conversation
 * and backgroundUrl gives the image; either fill it through setters or pass all three to the full
 * constructor.
 */
package com.renvodex.mi.im.entity;

public class ImChatBackgroundSetRequest {

    private String backgroundUrl;

    private int chatType;

    private String targetId;

    /**
     * Leaves chatType at 0 and both strings null until the setters run.
     */
    public ImChatBackgroundSetRequest() {
    }

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public int getChatType() {
        return chatType;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setBackgroundUrl(String backgroundUrl) {
        this.backgroundUrl = backgroundUrl;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public ImChatBackgroundSetRequest(int chatType, String targetId, String backgroundUrl) {
        this.chatType = chatType;
        this.targetId = targetId;
        this.backgroundUrl = backgroundUrl;
    }

}
