package com.renvodex.mi.profile.entity;

/**
 * The user's available coins. Callers only read code and msg; data is kept as Gson parsed it.
 */
public class UserXbEntity {

    private int code;
    private Object data;
    private String msg;

    public int getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }
}
