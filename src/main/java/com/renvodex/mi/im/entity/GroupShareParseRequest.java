/*
 * Wraps share text for a parse request and turns null into an empty string in both the constructor
 * and the setter.
 */
package com.renvodex.mi.im.entity;

/**
 * 解析群分享内容的请求体。
 */
public class GroupShareParseRequest {

    public static final int MAX_CONTENT_LENGTH = 4096;

    private String content;

    public GroupShareParseRequest(String content) {
        this.content = content == null ? "" : content;
    }

    /**
     * Rejects null, whitespace-only and over-4096-char text; length counts the untrimmed string.
     */
    public static boolean isValidContent(String content) {
        return content != null && !content.trim().isEmpty() && content.length() <= MAX_CONTENT_LENGTH;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content == null ? "" : content;
    }
}
