package com.renvodex.mi.live.entity;

/**
 * Answer of the banner list call. Its callers only check code and msg.
 */
public class ClientUserGetBannerEntity {

    private int code;

    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
