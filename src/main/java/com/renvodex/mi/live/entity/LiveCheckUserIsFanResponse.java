package com.renvodex.mi.live.entity;

/**
 * Whether the current user follows the room's anchor: data is true for a fan.
 */
public class LiveCheckUserIsFanResponse {

    private int code;
    private Boolean data;
    private String msg;

    public int getCode() {
        return code;
    }

    public Boolean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }
}
