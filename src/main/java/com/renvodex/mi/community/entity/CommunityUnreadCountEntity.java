package com.renvodex.mi.community.entity;

/**
 * Number of unread community notifications; data is the count itself.
 */
public class CommunityUnreadCountEntity {

    private int code;

    private String msg;

    private long data;

    public int getCode() {
        return code;
    }

    public long getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }
}
