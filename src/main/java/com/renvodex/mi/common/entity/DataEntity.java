package com.renvodex.mi.common.entity;

/**
 * Generic response envelope {code, msg, data} for calls whose data the caller reads loosely
 * (a Boolean, a number, an id string, or a map of pay parameters), so data stays untyped.
 */
public class DataEntity {

    private int code;

    private String msg;

    private Object data;

    public int getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
