package com.renvodex.mi.community.entity;

/**
 * Answer to following or unfollowing a user. Callers read only code and msg.
 */
public class CommunityFollowEntity {

    private int code;

    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
